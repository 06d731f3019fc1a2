// Stand-in for the GDT SDK's NativeExpressADView.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import standin.BlankAd;

public class NativeExpressADView extends FrameLayout {

    private final NativeExpressAD.NativeExpressADListener listener;
    private NativeExpressMediaListener mediaListener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    public interface BoundData {
        int getAdPatternType();
    }

    public BoundData getBoundData() {
        // The pattern type is fixed at 1 for every ad, whereas GDT reports the loaded ad's type.
        return () -> 1;
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /** Releases the ad: its creative goes. */
    public void destroy() {
        removeAllViews();
    }

    public void render() {
        BlankAd.post(() -> {
            listener.onRenderSuccess(this);
            listener.onADExposure(this);
        });
    }
}
