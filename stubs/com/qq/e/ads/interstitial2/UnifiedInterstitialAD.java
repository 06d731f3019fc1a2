// Stand-in for the GDT SDK's UnifiedInterstitialAD.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import standin.BlankAd;

public class UnifiedInterstitialAD {

    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private VideoOption videoOption;
    private View screen;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
        videoOption = option;
    }

    public void loadAD() {
        if (TextUtils.isEmpty(posId)) {
            BlankAd.post(() -> listener.onNoAD(new AdError(BlankAd.NO_POS_ID, BlankAd.NO_POS_ID_MSG)));
            return;
        }
        BlankAd.post(() -> {
            listener.onADReceive();
            listener.onVideoCached();
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    /**
     * No close is ever reported here; the screen stays until destroy, whereas GDT calls onADClosed
     * when the user dismisses the ad.
     */
    public void show(Activity activity) {
        screen = BlankAd.screen(activity, posId);
        BlankAd.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            listener.onRenderSuccess();
        });
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }

    public void destroy() {
        BlankAd.close(screen);
    }
}
