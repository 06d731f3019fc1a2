// Stand-in for the FN ad SDK: only what FnAdManager calls.
package com.fn.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import standin.BlankAd;

public final class FnAdSdk {

    public static final int SPLASH = 1, REWARD = 2;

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
     * A splash is shown in the container, a reward video over the activity; both end and close by
     * themselves.
     */
    public static void load(Activity activity, int kind, String posId, ViewGroup container, Listener listener) {
        BlankAd.show(activity, posId, kind == REWARD ? null : container, true, kind == REWARD, listener);
    }
}
