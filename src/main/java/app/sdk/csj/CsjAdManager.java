/*
 * Lazily created singleton. After initSdk stores the platform ids and starts CsjAdSdk, each show
 * or load call becomes one CsjAdSdk.load call with an ad kind, a trimmed position id, a container
 * or null, and a Callback. The Callback is an AdEvents tagged CSJ, so SDK events are logged, reach
 * the app listener and fail through handleError.
 */
package app.sdk.csj;

import app.ad.engine.config.AdConfig;
import app.ad.engine.core.AdGlobals;
import app.ad.engine.core.BaseAdManager;
import app.ad.engine.util.AdSpaceUtils;
import app.ad.engine.util.AdUtils;
import app.ad.listener.AdListener;
import app.ad.listener.BannerListener;
import app.ad.listener.ExpressListener;
import app.ad.listener.FullScreenListener;
import app.ad.listener.InterstitialListener;
import app.ad.listener.RewardListener;
import app.ad.listener.SplashListener;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CsjAdSdk;
import com.liuguilin.topflowengine.entity.ErrorMessage;
import com.liuguilin.topflowengine.impl.ad.IReStartListener;
import com.liuguilin.topflowengine.utils.L;

/**
 * Binds the CSJ SDK to the shared ad listeners as YlhAdManager does for GDT; every callback passes
 * getPlatformType() and every failure goes through handleError. The SDK puts view ads into the
 * container itself (emptied first).
 */
public class CsjAdManager extends BaseAdManager {

    public volatile static CsjAdManager instance;

    /**
     * Double-checked creation on the volatile instance field gives one manager per process.
     */
    public static CsjAdManager getInstance() {
        if (instance == null) {
            synchronized (CsjAdManager.class) {
                if (instance == null) {
                    instance = new CsjAdManager();
                }
            }
        }
        return instance;
    }

    @Override
    public int getPlatformType() {
        // Platform type 0 is what every callback and not-supported log for this manager reports.
        return 0;
    }

    @Override
    public void initSdk(Application mContext, AdConfig.AdConfigItem mConfigBean, boolean isShowConfirmDialog) throws Exception {
        super.initSdk(mContext, mConfigBean, isShowConfirmDialog);
        // If init throws, the exception leaves initSdk and initialized stays as it was; adIds has
        // already been set by then.
        CsjAdSdk.init(mContext, mConfigBean.appId);
        AdGlobals.initialized = true;
    }

    @Override
    public void showSplashAd(Activity mActivity, FrameLayout container, SplashListener listener, IReStartListener mIReStartListener) {
        L.i("CSJ Splash Start");
        CsjAdSdk.load(mActivity, CsjAdSdk.SPLASH, AdUtils.resolvePosId(adIds.splashPosId), container,
                new Callback("Splash", listener, mIReStartListener, () -> listener.onShow(getPlatformType())));
    }

    @Override
    public void showRewardVideoAd(Activity mActivity, String rewardInfo, RewardListener listener, IReStartListener mIReStartListener) {
        L.i("CSJ Video Start");
        Callback callback = new Callback("Video", listener, mIReStartListener, () -> listener.onShow(getPlatformType()));
        // The reward hook is attached before load so that a reward event can reach onRewardVerify,
        // always with true and the caller's rewardInfo. Reward videos get a null container.
        callback.rewarded = () -> listener.onRewardVerify(true, rewardInfo);
        CsjAdSdk.load(mActivity, CsjAdSdk.REWARD, AdUtils.resolvePosId(adIds.rewardPosId), null, callback);
    }

    /** Feed ad (the TopFlowSDK feed call), as YlhAdManager's showBannerAd. */
    @Override
    public void showBannerAd(Activity mActivity, FrameLayout container, int view_w, int view_h, BannerListener listener, IReStartListener mIReStartListener) {
        L.i("CSJ Feed Start");
        // The feed kind reads feedPosId, even though this is the banner-listener method.
        CsjAdSdk.load(mActivity, CsjAdSdk.FEED, AdUtils.resolvePosId(adIds.feedPosId), container,
                new Callback("Feed", listener, mIReStartListener, () -> listener.onShow(getPlatformType())));
    }

    /** Banner (the TopFlowSDK banner call), as YlhAdManager's showExpressAd: first banner id only. */
    @Override
    public void showExpressAd(Activity mActivity, FrameLayout container, int view_w, ExpressListener listener, IReStartListener mIReStartListener) {
        L.i("CSJ Banner Start");
        // For a null or empty banner list, the listener gets an error directly and no load starts.
        // handleError is skipped, so nothing restarts.
        if (adIds.bannerPosIds == null || adIds.bannerPosIds.isEmpty()) {
            if (listener != null) {
                listener.onError(new ErrorMessage(67890, "不支持广告位"));
            }
            return;
        }
        CsjAdSdk.load(mActivity, CsjAdSdk.BANNER, AdUtils.resolvePosId(adIds.bannerPosIds.get(0)), container,
                new Callback("Banner", listener, mIReStartListener, () -> listener.onShow(getPlatformType())));
    }

    @Override
    public void loadFullScreenVideoAd(Activity mActivity, boolean isFullScreen, FullScreenListener listener, IReStartListener mIReStartListener) {
        L.i("CSJ FullScreen Start");
        // With isFullScreen false this loads the same interstitialPosId that showInterstitialAd
        // uses, but with no container.
        CsjAdSdk.load(mActivity, CsjAdSdk.FULL_SCREEN, AdSpaceUtils.getSpaceId(adIds, isFullScreen), null,
                new Callback("FullScreen", listener, mIReStartListener, () -> listener.onShow(getPlatformType())));
    }

    @Override
    public void showInterstitialAd(Activity mActivity, FrameLayout container, InterstitialListener listener, IReStartListener mIReStartListener) {
        L.i("CSJ Interstitial Start");
        CsjAdSdk.load(mActivity, CsjAdSdk.INTERSTITIAL, AdUtils.resolvePosId(adIds.interstitialPosId), container,
                new Callback("Interstitial", listener, mIReStartListener, () -> listener.onShow(getPlatformType())));
    }

    /**
     * Adds nothing to AdEvents except the CSJ prefix and the CsjAdSdk.Listener type, so SDK
     * callbacks run AdEvents' logging and forwarding.
     */
    private class Callback extends AdEvents implements CsjAdSdk.Listener {
        Callback(String kind, AdListener adListener, IReStartListener restart, Runnable shown) {
            super("CSJ " + kind, adListener, restart, shown);
        }
    }
}
