// Stand-in for the GDT SDK's SplashAD.
package com.qq.e.ads.splash;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import standin.BlankAd;

public class SplashAD {

    private final Context context;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        if (TextUtils.isEmpty(posId)) {
            BlankAd.post(() -> listener.onNoAD(new AdError(BlankAd.NO_POS_ID, BlankAd.NO_POS_ID_MSG)));
            return;
        }
        BlankAd.post(() -> {
            // onADTick is never called here, though GDT calls it during the countdown; the expiry
            // is simply now plus BlankAd.PLAY_MS.
            listener.onADLoaded(System.currentTimeMillis() + BlankAd.PLAY_MS);
            View view = BlankAd.view(context, posId);
            if (container != null) {
                container.addView(view);
            }
            listener.onADPresent();
            listener.onADExposure();
            BlankAd.later(() -> {
                BlankAd.close(view);
                listener.onADDismissed();
            });
        });
    }
}
