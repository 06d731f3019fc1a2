// Stand-in for the CSJ (Pangle) ad SDK: only what CsjAdManager calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import standin.BlankAd;

public final class CsjAdSdk {

    public static final int SPLASH = 1, BANNER = 2, FEED = 3, REWARD = 4, FULL_SCREEN = 5, INTERSTITIAL = 6;

    /** Called on the main thread: onError, or onShow, then onClick, onReward, onClose. */
    public interface Listener {
        void onError(int code, String message);

        void onShow();

        void onClick();

        void onReward();

        void onClose();
    }

    public static void init(Context context, String appId) {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("empty app id");
        }
    }

    /**
     * Reward and full-screen ads are shown over the activity, the others in the container (emptied
     * first). Splash and reward end and close by themselves; the other kinds stay.
     */
    public static void load(Activity activity, int kind, String posId, ViewGroup container, Listener listener) {
        BlankAd.post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onError(BlankAd.NO_POS_ID, BlankAd.NO_POS_ID_MSG);
                return;
            }
            View ad;
            if (kind == REWARD || kind == FULL_SCREEN) {
                ad = BlankAd.screen(activity, posId);
            } else {
                ad = BlankAd.view(activity, posId);
                if (container != null) {
                    container.removeAllViews();
                    container.addView(ad);
                }
            }
            ad.setOnClickListener(v -> listener.onClick());
            listener.onShow();
            if (kind == SPLASH || kind == REWARD) {
                BlankAd.later(() -> {
                    if (kind == REWARD) {
                        listener.onReward();
                    }
                    BlankAd.close(ad);
                    listener.onClose();
                });
            }
        });
    }
}
