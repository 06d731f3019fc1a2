// Stand-in for the Mob SDK: init records key and secret.
package com.mob;

import android.content.Context;
import android.text.TextUtils;

public class MobSDK {

    public static String appKey;
    public static String appSecret;

    public static void init(Context context, String key, String secret) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Mob appKey is empty");
        }
        appKey = key;
        appSecret = secret;
    }
}
