// Stand-in for the DLNA library's DLNAStateCallback.
package com.ykbjson.lib.screening.listener;

public interface DLNAStateCallback {
    void onConnected();

    void onDisconnected();
}
