/*
 * Supplies the SDK version string, alone or prefixed by the channel name from AdGlobals, through a
 * lazily created singleton.
 */
package app.manager;

import app.ad.engine.core.AdGlobals;

/**
 * 版本信息
 */
public class VersionManager {

    public static final String SDK_VERSION = "1.5.7";

    public static volatile VersionManager instance;

    public static VersionManager getInstance() {
        if (instance == null) {
            synchronized (VersionManager.class) {
                if (instance == null) {
                    instance = new VersionManager();
                }
            }
        }
        return instance;
    }

    public String getChannelVersion() {
        // With channelName app this gives app-1.5.7; Java turns a null channelName into the text
        // null.
        return AdGlobals.channelName + "-" + SDK_VERSION;
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }
}
