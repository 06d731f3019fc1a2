// Stand-in for Umeng's UMConfigure: keeps the app key given to init.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;
    public static String appKey;

    public static void setLogEnabled(boolean enabled) {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    /**
     * Only the key is kept; channel, type and secret are ignored.
     */
    public static void init(Context context, String key, String channel, int type, String secret) {
        appKey = key;
    }
}
