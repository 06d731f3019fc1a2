// Stand-in for Umeng push's ad API: ad kinds and ad callback.
package com.umeng.message.api;

public interface UPushAdApi {

    enum AdType { BANNER, NOTIFICATION }

    interface AdCallback {
        void onShow(AdType type);

        void onClicked(AdType type);
    }
}
