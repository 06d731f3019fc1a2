/*
 * Abstract entry points that each show one ad kind. View ads get the Activity plus a FrameLayout
 * to place the ad in, reward and full-screen ads get no container, and each kind reports back
 * through its own listener type.
 */
package app.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import app.ad.listener.BannerListener;
import app.ad.listener.ExpressListener;
import app.ad.listener.FullScreenListener;
import app.ad.listener.InterstitialListener;
import app.ad.listener.RewardListener;
import app.ad.listener.SplashListener;

/**
 * 广告加载器：各类广告的展示入口
 */
public abstract class BaseAdLoader {

    public abstract void showSplash(Activity mActivity, FrameLayout mLayout, SplashListener listener);

    public abstract void showBanner(Activity mActivity, FrameLayout mLayout, int width, int height, BannerListener listener);

    public abstract void showExpress(Activity mActivity, FrameLayout mLayout, int width, ExpressListener listener);

    /**
     * A reward video takes a userId instead of a container.
     */
    public abstract void showRewardVideo(Activity mActivity, String userId, RewardListener listener);

    public abstract void showFullScreen(Activity mActivity, boolean isFull, FullScreenListener listener);

    public abstract void showInterstitial(Activity mActivity, FrameLayout mLayout, InterstitialListener listener);
}
