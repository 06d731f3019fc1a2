/*
 * Lazily created singleton for platform type 7 that maps splash, reward, feed, full-screen and
 * interstitial requests onto KsAdSdk.load with a Callback tagged KS. It does not override
 * showExpressAd, so banner requests get BaseAdManager's not-supported error, unlike in
 * CsjAdManager.
 */
package app.sdk.ks;

import app.ad.engine.config.AdConfig;
import app.ad.engine.core.AdGlobals;
import app.ad.engine.core.BaseAdManager;
import app.ad.engine.util.AdSpaceUtils;
import app.ad.engine.util.AdUtils;
import app.ad.listener.AdListener;
import app.ad.listener.BannerListener;
import app.ad.listener.FullScreenListener;
import app.ad.listener.InterstitialListener;
import app.ad.listener.RewardListener;
import app.ad.listener.SplashListener;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdSdk;
import com.liuguilin.topflowengine.impl.ad.IReStartListener;
import com.liuguilin.topflowengine.utils.L;

/**
 * Binds the KS SDK to the shared ad listeners as YlhAdManager does for GDT; every callback passes
 * getPlatformType() and every failure goes through handleError. The SDK puts view ads into the
 * container itself (emptied first).
 */
public class KsAdManager extends BaseAdManager {

    public volatile static KsAdManager instance;

    /**
     * Double-checked creation on the volatile field yields one manager per process.
     */
    public static KsAdManager getInstance() {
        if (instance == null) {
            synchronized (KsAdManager.class) {
                if (instance == null) {
                    instance = new KsAdManager();
                }
            }
        }
        return instance;
    }

    @Override
    public int getPlatformType() {
        // Reported as the platform in every click, close and show callback.
        return 7;
    }

    @Override
    public void initSdk(Application mContext, AdConfig.AdConfigItem mConfigBean, boolean isShowConfirmDialog) throws Exception {
        // adIds is stored before KsAdSdk.init runs, so it is set even if init throws; in that case
        // initialized stays unchanged.
        super.initSdk(mContext, mConfigBean, isShowConfirmDialog);
        KsAdSdk.init(mContext, mConfigBean.appId);
        AdGlobals.initialized = true;
    }

    @Override
    public void showSplashAd(Activity mActivity, FrameLayout container, SplashListener listener, IReStartListener mIReStartListener) {
        L.i("KS Splash Start");
        // Splash and the other container kinds pass the caller's FrameLayout to the SDK.
        KsAdSdk.load(mActivity, KsAdSdk.SPLASH, AdUtils.resolvePosId(adIds.splashPosId), container,
                new Callback("Splash", listener, mIReStartListener, () -> listener.onShow(getPlatformType())));
    }

    @Override
    public void showRewardVideoAd(Activity mActivity, String rewardInfo, RewardListener listener, IReStartListener mIReStartListener) {
        L.i("KS Video Start");
        Callback callback = new Callback("Video", listener, mIReStartListener, () -> listener.onShow(getPlatformType()));
        // The reward hook is set before load and always reports true with the caller's rewardInfo.
        callback.rewarded = () -> listener.onRewardVerify(true, rewardInfo);
        KsAdSdk.load(mActivity, KsAdSdk.REWARD, AdUtils.resolvePosId(adIds.rewardPosId), null, callback);
    }

    /** Feed ad (the TopFlowSDK feed call), as YlhAdManager's showBannerAd. */
    @Override
    public void showBannerAd(Activity mActivity, FrameLayout container, int view_w, int view_h, BannerListener listener, IReStartListener mIReStartListener) {
        L.i("KS Feed Start");
        // Feed ads read feedPosId through the banner-listener method.
        KsAdSdk.load(mActivity, KsAdSdk.FEED, AdUtils.resolvePosId(adIds.feedPosId), container,
                new Callback("Feed", listener, mIReStartListener, () -> listener.onShow(getPlatformType())));
    }

    @Override
    public void loadFullScreenVideoAd(Activity mActivity, boolean isFullScreen, FullScreenListener listener, IReStartListener mIReStartListener) {
        L.i("KS FullScreen Start");
        // With isFullScreen false this loads interstitialPosId, the same id showInterstitialAd
        // uses, but without a container.
        KsAdSdk.load(mActivity, KsAdSdk.FULL_SCREEN, AdSpaceUtils.getSpaceId(adIds, isFullScreen), null,
                new Callback("FullScreen", listener, mIReStartListener, () -> listener.onShow(getPlatformType())));
    }

    @Override
    public void showInterstitialAd(Activity mActivity, FrameLayout container, InterstitialListener listener, IReStartListener mIReStartListener) {
        L.i("KS Interstitial Start");
        KsAdSdk.load(mActivity, KsAdSdk.INTERSTITIAL, AdUtils.resolvePosId(adIds.interstitialPosId), container,
                new Callback("Interstitial", listener, mIReStartListener, () -> listener.onShow(getPlatformType())));
    }

    /**
     * Adds only the KS log prefix and the KsAdSdk.Listener type; callbacks run AdEvents' code.
     */
    private class Callback extends AdEvents implements KsAdSdk.Listener {
        Callback(String kind, AdListener adListener, IReStartListener restart, Runnable shown) {
            super("KS " + kind, adListener, restart, shown);
        }
    }
}
