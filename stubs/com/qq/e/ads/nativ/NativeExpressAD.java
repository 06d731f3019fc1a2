// Stand-in for the GDT SDK's NativeExpressAD.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import standin.BlankAd;

public class NativeExpressAD {

    private final Context context;
    private final ADSize size;
    private final String posId;
    private final NativeExpressADListener listener;
    private VideoOption videoOption;
    private int videoPlayPolicy;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.size = size;
        this.posId = posId;
        this.listener = listener;
    }

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> list);
        void onRenderFail(NativeExpressADView v);
        void onRenderSuccess(NativeExpressADView v);
        void onADExposure(NativeExpressADView v);
        void onADClicked(NativeExpressADView v);
        void onADClosed(NativeExpressADView v);
        void onADLeftApplication(NativeExpressADView v);
        void onADOpenOverlay(NativeExpressADView v);
        void onADCloseOverlay(NativeExpressADView v);
        void onNoAD(AdError error);
    }

    public void setVideoOption(VideoOption option) {
        videoOption = option;
    }

    public void setVideoPlayPolicy(int policy) {
        videoPlayPolicy = policy;
    }

    public void loadAD(int count) {
        if (TextUtils.isEmpty(posId)) {
            BlankAd.post(() -> listener.onNoAD(new AdError(BlankAd.NO_POS_ID, BlankAd.NO_POS_ID_MSG)));
            return;
        }
        // Unlike GDT, which renders the ad's own template, the stub sizes the view itself: 360 dp
        // at density 2 gives 720 px wide and 720*9/16 = 405 px high, and a width of 0 or less
        // gives -1 by -2 layout sizes.
        int w = Math.round(size.width * context.getResources().getDisplayMetrics().density);
        BlankAd.post(() -> {
            List<NativeExpressADView> list = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                NativeExpressADView view = new NativeExpressADView(context, listener);
                view.addView(BlankAd.view(context, posId), w > 0 ? w : -1, w > 0 ? w * 9 / 16 : -2);
                list.add(view);
            }
            listener.onADLoaded(list);
        });
    }
}
