// Stand-in for the DLNA library's DeviceInfo: a renderer found by DLNAManager.
package com.ykbjson.lib.screening.bean;

public class DeviceInfo {
    private final String name, mediaID;

    public DeviceInfo(String name, String mediaID) {
        this.name = name;
        this.mediaID = mediaID;
    }

    public String getName() { return name; }

    public String getMediaID() { return mediaID; }
}
