// Stand-in for the link SDK: init records the app key.
package com.link.sdk;

import android.content.Context;
import android.text.TextUtils;

public class LinkSDK {

    public static String appKey;

    public static void init(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Link appKey is empty");
        }
        appKey = key;
    }
}
