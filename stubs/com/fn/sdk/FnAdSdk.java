// Stand-in for the FN ad SDK: only what FnAdManager calls.
package com.fn.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import standin.BlankAd;

public final class FnAdSdk {

    public static final int SPLASH = 1, REWARD = 2;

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
     * A splash is shown in the container (emptied first), a reward video over the activity; both
     * end and close by themselves.
     */
    public static void load(Activity activity, int kind, String posId, ViewGroup container, Listener listener) {
        BlankAd.post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onError(BlankAd.NO_POS_ID, BlankAd.NO_POS_ID_MSG);
                return;
            }
            View ad;
            if (kind == REWARD) {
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
            BlankAd.later(() -> {
                if (kind == REWARD) {
                    listener.onReward();
                }
                BlankAd.close(ad);
                listener.onClose();
            });
        });
    }
}
