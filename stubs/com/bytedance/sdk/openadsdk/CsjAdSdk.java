// Stand-in for the CSJ (Pangle) ad SDK: only what CsjAdManager calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import standin.BlankAd;

public final class CsjAdSdk {

    public static final int SPLASH = 1, BANNER = 2, FEED = 3, REWARD = 4, FULL_SCREEN = 5, INTERSTITIAL = 6;

    /** Called on the main thread: onError, or onShow, then onClick, onReward, onClose. */
    public interface Listener extends BlankAd.Events {
    }

    /**
     * Only the app id is checked here, whereas the real SDK's init also sets the SDK up for later
     * loads.
     */
    public static void init(Context context, String appId) {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("empty app id");
        }
    }

    /**
     * Reward and full-screen ads are shown over the activity, the others in the container. Splash
     * and reward end and close by themselves; the other kinds stay.
     */
    public static void load(Activity activity, int kind, String posId, ViewGroup container, Listener listener) {
        BlankAd.show(activity, posId, kind == REWARD || kind == FULL_SCREEN ? null : container, kind == SPLASH || kind == REWARD, kind == REWARD, listener);
    }
}
