// Stand-in for Umeng push's PushAgent: registration, banner and notification ads.
package com.umeng.message;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.api.UPushAdApi;
import com.umeng.message.api.UPushRegisterCallback;

import java.util.UUID;

import standin.BlankAd;

public class PushAgent {

    private static boolean adAutoLoad;
    private static UPushAdApi.AdCallback adCallback;
    private final Context context;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static PushAgent getInstance(Context context) {
        // A new agent comes back on every call, unlike Umeng's singleton, but the ad settings are
        // static, so they still hold across agents.
        return new PushAgent(context);
    }

    public void setAdAutoLoadEnable(boolean enable) {
        adAutoLoad = enable;
    }

    public void setAdCallback(UPushAdApi.AdCallback callback) {
        adCallback = callback;
    }

    // Answers at once, token from app key and package name.
    public void register(UPushRegisterCallback callback) {
        String key = UMConfigure.appKey;
        if (TextUtils.isEmpty(key)) {
            callback.onFailure("-1", "no app key given to UMConfigure.init");
        } else {
            String seed = key + ":" + context.getPackageName();
            callback.onSuccess(UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", ""));
        }
    }

    public void onAppStart() {
    }

    public void loadNotificationAd() {
        if (adAutoLoad && adCallback != null) {
            adCallback.onShow(UPushAdApi.AdType.NOTIFICATION);
        }
    }

    public void loadBannerAd(Activity activity) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(BlankAd.view(activity, "umeng_banner"));
        if (adCallback != null) {
            adCallback.onShow(UPushAdApi.AdType.BANNER);
        }
    }
}
