// Stand-in for the GDT SDK's GDTAdSdk.
package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;

public final class GDTAdSdk {

    /**
     * This stub only rejects an empty id and sets nothing up, unlike the GDT SDK, whose init
     * starts the SDK.
     */
    public static void init(Context context, String appId) {
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("empty app id");
        }
    }
}
