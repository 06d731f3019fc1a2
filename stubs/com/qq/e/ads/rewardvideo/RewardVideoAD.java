// Stand-in for the GDT SDK's RewardVideoAD.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.qq.e.comm.util.AdError;

import java.util.Collections;

import standin.BlankAd;

public class RewardVideoAD {

    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (TextUtils.isEmpty(posId)) {
            BlankAd.post(() -> listener.onError(new AdError(BlankAd.NO_POS_ID, BlankAd.NO_POS_ID_MSG)));
            return;
        }
        BlankAd.post(() -> {
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD(Activity activity) {
        View screen = BlankAd.screen(activity, posId);
        BlankAd.post(() -> {
            listener.onADShow();
            listener.onADExpose();
        });
        // Completion, reward and close all come from one later task, and the transId is just the
        // position id.
        BlankAd.later(() -> {
            listener.onVideoComplete();
            listener.onReward(Collections.singletonMap("transId", posId));
            BlankAd.close(screen);
            listener.onADClose();
        });
    }
}
