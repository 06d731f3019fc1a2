// Stand-in for the GDT SDK's UnifiedBannerView.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import standin.BlankAd;

public class UnifiedBannerView extends FrameLayout {

    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (TextUtils.isEmpty(posId)) {
            BlankAd.post(() -> listener.onNoAD(new AdError(BlankAd.NO_POS_ID, BlankAd.NO_POS_ID_MSG)));
            return;
        }
        // Unlike GDT, nothing is fetched from the network; receive and exposure are both reported
        // from one posted task.
        BlankAd.post(() -> {
            addView(BlankAd.view(getContext(), posId));
            listener.onADReceive();
            listener.onADExposure();
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
