/*
 * Adapts the GDTAdSdk ad classes to the engine's BaseAdManager contract. Splash, reward video,
 * banner, interstitial and native feed ads are each built, loaded and shown, and the SDK callbacks
 * are turned into engine listener calls tagged with getPlatformType. initSdk initializes the SDK
 * and sets AdGlobals.initialized, and every ad method except showDrawAd reads its position id from
 * the inherited adIds. Banner, interstitial and reward objects sit in fields and are replaced on
 * each call, while splash and feed objects are reachable only through their listeners. All no-ad
 * and error callbacks share one routing built on AdUtils.shouldRestart and AdErrorMapper, which
 * either asks the caller's IReStartListener to retry or reports an ErrorMessage.
 */
package app.sdk.ylh;

import app.ad.engine.core.AdErrorMapper;
import app.ad.engine.core.AdGlobals;
import app.ad.engine.core.BaseAdManager;
import app.ad.engine.config.AdConfig;
import app.ad.engine.util.AdSpaceUtils;
import app.ad.engine.util.AdUtils;

import app.ad.listener.AdListener;
import app.ad.listener.BannerListener;
import app.ad.listener.ExpressListener;
import app.ad.listener.FullScreenListener;
import app.ad.listener.RewardListener;
import app.ad.listener.SplashListener;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.liuguilin.topflowengine.entity.ErrorMessage;
import com.liuguilin.topflowengine.impl.ad.IReStartListener;
import com.liuguilin.topflowengine.utils.L;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Map;

/**
 * There is one shared instance through getInstance, so its three public ad fields are shared by
 * all callers. A second banner, interstitial or reward request replaces whatever the first one
 * stored.
 */
public class YlhAdManager extends BaseAdManager {

    /**
     * 单例 双重校验锁
     */
    public volatile static YlhAdManager instance;

    /**
     * Double-checked locking: volatile makes the unlocked null check see a fully constructed
     * manager, and the re-check inside the lock keeps two threads from each creating one.
     */
    public static YlhAdManager getInstance() {
        if (instance == null) {
            synchronized (YlhAdManager.class) {
                if (instance == null) {
                    instance = new YlhAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * This constant goes to every onShow, onClick and onClose call in this class, so a listener
     * can tell which manager raised the event.
     */
    public int getPlatformType() {
        return 1;
    }

    /**
     * The base class runs first, so an exception from it propagates before GDTAdSdk.init and
     * leaves AdGlobals.initialized unchanged. The global flag is set only after GDTAdSdk.init
     * returns, and the multi-process flag is set last.
     */
    @Override
    public void initSdk(Application mContext, AdConfig.AdConfigItem mConfigBean, boolean isShowConfirmDialog) throws Exception {
        super.initSdk(mContext, mConfigBean, isShowConfirmDialog);
        GDTAdSdk.init(mContext, mConfigBean.appId);
        AdGlobals.initialized = true;
        MultiProcessFlag.setMultiProcess(true);
    }

    /****
     * 开屏
     */
    @Override
    public void showSplashAd(Activity mActivity, FrameLayout container, SplashListener splashListener, final IReStartListener mIReStartListener) {
        L.i("YLH Full Start");
        // The SplashAD is never stored. fetchAndShowIn both requests the ad for the resolved
        // splash position id and displays it in container, and the listener below is the only link
        // to it afterwards.
        new SplashAD(mActivity, AdUtils.resolvePosId(adIds.splashPosId), new SplashADListener() {
            @Override
            public void onADDismissed() {
                L.i("YLH Full onADDismissed");
                if (splashListener != null) {
                    splashListener.onClose(getPlatformType());
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // This routing is shared by every no-ad and error callback in this class. If
                // AdUtils.shouldRestart() is true, a retry through mIReStartListener wins, and
                // without one the listener gets the raw SDK code. Otherwise AdErrorMapper.mapError
                // decides. A mapped errorCode of 1 reports the SDK code with the mapped message. A
                // mapped errorCode of 0 retries when a restart listener exists and otherwise
                // reports that same pair. Example: with shouldRestart false, a mapped code of 0
                // and no restart listener, splashListener.onError receives the SDK code and the
                // mapped message. Any other mapped code fires no callback.
                L.i("YLH Full onNoAD:" + adError.getErrorCode() + " message:" + adError.getErrorMsg());
                if (AdUtils.shouldRestart()) {
                    if (mIReStartListener != null) {
                        mIReStartListener.onReStart();
                    } else if (splashListener != null) {
                        splashListener.onError(new ErrorMessage(adError.getErrorCode()));
                    }
                } else {
                    ErrorMessage mError = AdErrorMapper.mapError(adError.getErrorCode());
                    if (mError.errorCode == 1) {
                        if (splashListener != null) {
                            splashListener.onError(new ErrorMessage(adError.getErrorCode(), mError.errorMessage));
                        }
                    } else if (mError.errorCode == 0) {
                        if (mIReStartListener != null) {
                            mIReStartListener.onReStart();
                        } else if (splashListener != null) {
                            splashListener.onError(new ErrorMessage(adError.getErrorCode(), mError.errorMessage));
                        }
                    }
                }
            }

            @Override
            public void onADPresent() {
                L.i("YLH Full onADPresent");
                if (splashListener != null) {
                    splashListener.onShow(getPlatformType());
                }
            }

            @Override
            public void onADClicked() {
                L.i("YLH Full onADClicked");
                if (splashListener != null) {
                    splashListener.onClick(getPlatformType());
                }
            }

            @Override
            public void onADTick(long l) {

            }

            @Override
            public void onADExposure() {
                L.i("YLH Full onADExposure");
            }

            @Override
            public void onADLoaded(long l) {
                L.i("YLH Full onADLoaded");
            }
        }).fetchAndShowIn(container);
    }

    /**
     * This is a field rather than a local because onADLoad needs the object to call showAD on it.
     * Each showRewardVideoAd call overwrites it without destroying the previous ad.
     */
    public RewardVideoAD rewardVideoAd;

    /***
     * 视频激励
     */
    @Override
    public void showRewardVideoAd(final Activity mActivity, final String rewardInfo,
                                  final RewardListener rewardVideoListener, final IReStartListener mIReStartListener) {
        L.i("YLH Video Start");
        // The listener reads the rewardVideoAd field rather than a captured local, so it acts on
        // whatever the field holds when the callback arrives.
        rewardVideoAd = new RewardVideoAD(mActivity, AdUtils.resolvePosId(adIds.rewardPosId),
                new RewardVideoADListener() {
                    @Override
                    public void onADLoad() {
                        L.i("YLH Video onADLoad");
                        //拉取广告成功就直接展示
                        rewardVideoAd.showAD(mActivity);
                    }

                    @Override
                    public void onVideoCached() {
                        L.i("YLH Video onVideoCached");
                    }

                    @Override
                    public void onADShow() {
                        L.i("YLH Video onADShow");
                        if (rewardVideoListener != null) {
                            rewardVideoListener.onShow(getPlatformType());
                        }
                    }

                    @Override
                    public void onADExpose() {
                        L.i("YLH Video onADExpose");
                    }

                    @Override
                    public void onReward(Map<String, Object> map) {
                        // The reward is reported as verified (true) without reading the SDK's map,
                        // and the caller's rewardInfo string is handed back unchanged.
                        L.i("YLH Video onReward");
                        if (rewardVideoListener != null) {
                            rewardVideoListener.onRewardVerify(true, rewardInfo);
                        }
                    }

                    @Override
                    public void onADClick() {
                        L.i("YLH Video onADClick");
                        if (rewardVideoListener != null) {
                            rewardVideoListener.onClick(getPlatformType());
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        L.i("YLH Video onVideoComplete");
                    }

                    @Override
                    public void onADClose() {
                        L.i("YLH Video onADClose");
                        if (rewardVideoListener != null) {
                            rewardVideoListener.onClose(getPlatformType());
                        }
                    }

                    @Override
                    public void onError(AdError adError) {
                        // This uses the same routing as the splash onNoAD, applied to
                        // rewardVideoListener.
                        L.i("YLH Video onError:" + adError.getErrorCode() + ": " + adError.getErrorMsg());
                        if (AdUtils.shouldRestart()) {
                            if (mIReStartListener != null) {
                                mIReStartListener.onReStart();
                            } else if (rewardVideoListener != null) {
                                rewardVideoListener.onError(new ErrorMessage(adError.getErrorCode()));
                            }
                        } else {
                            ErrorMessage mError = AdErrorMapper.mapError(adError.getErrorCode());
                            if (mError.errorCode == 1) {
                                if (rewardVideoListener != null) {
                                    rewardVideoListener.onError(new ErrorMessage(adError.getErrorCode(), mError.errorMessage));
                                }
                            } else if (mError.errorCode == 0) {
                                if (mIReStartListener != null) {
                                    mIReStartListener.onReStart();
                                } else if (rewardVideoListener != null) {
                                    rewardVideoListener.onError(new ErrorMessage(adError.getErrorCode(), mError.errorMessage));
                                }
                            }
                        }
                    }
                });
        // Loading starts only after the field has been assigned, so onADLoad finds rewardVideoAd
        // set when it calls showAD.
        rewardVideoAd.loadAD();
    }

    /**
     * banner
     */
    public UnifiedBannerView bannerView;

    /**
     * The banner is held in bannerView so the next call can destroy it. The loaded view is
     * attached to container only in onADReceive, and onShow is raised there too.
     */
    @Override
    public void showExpressAd(final Activity mActivity, final FrameLayout container, int view_w,
                             final ExpressListener bannerListener, final IReStartListener mIReStartListener) {
        L.i("YLH Banner Start");
        // With no banner position ids configured, the listener gets ErrorMessage 67890 and the
        // method returns before any existing bannerView is destroyed, so a banner already on
        // screen stays.
        if (adIds.bannerPosIds == null || adIds.bannerPosIds.size() == 0) {
            if (bannerListener != null) {
                bannerListener.onError(new ErrorMessage(67890, "不支持广告位"));
            }
            return;
        }
        // The previous banner is destroyed before the new one is built, so the field never refers
        // to more than one UnifiedBannerView.
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
        // Only the first id in bannerPosIds is used, and the rest of the list is ignored.
        bannerView = new UnifiedBannerView(mActivity, adIds.bannerPosIds.get(0), new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                L.i("YLH Banner onNoAD:" + adError.getErrorCode() + " message:" + adError.getErrorMsg());
                // The failed banner is destroyed and the field cleared before the error is routed,
                // so nothing from the failed request is left in bannerView.
                if (bannerView != null) {
                    bannerView.destroy();
                    bannerView = null;
                }
                // This uses the same routing as the splash onNoAD, applied to bannerListener.
                if (AdUtils.shouldRestart()) {
                    if (mIReStartListener != null) {
                        mIReStartListener.onReStart();
                    } else if (bannerListener != null) {
                        bannerListener.onError(new ErrorMessage(adError.getErrorCode()));
                    }
                } else {
                    ErrorMessage mError = AdErrorMapper.mapError(adError.getErrorCode());
                    if (mError.errorCode == 1) {
                        if (bannerListener != null) {
                            bannerListener.onError(new ErrorMessage(adError.getErrorCode(), mError.errorMessage));
                        }
                    } else if (mError.errorCode == 0) {
                        if (mIReStartListener != null) {
                            mIReStartListener.onReStart();
                        } else if (bannerListener != null) {
                            bannerListener.onError(new ErrorMessage(adError.getErrorCode(), mError.errorMessage));
                        }
                    }
                }
            }

            @Override
            public void onADReceive() {
                L.i("YLH Banner onADReceive");
                // addView and onShow share one try block, so if clearing or filling the container
                // throws, the exception is printed and onShow is never called. With a null
                // container the banner is never attached, yet onShow still fires.
                try {
                    if (container != null) {
                        container.removeAllViews();
                        container.addView(bannerView);
                    }
                    if (bannerListener != null) {
                        //展示回调
                        bannerListener.onShow(getPlatformType());
                    }
                } catch (Exception mE) {
                    mE.printStackTrace();
                }
            }

            @Override
            public void onADExposure() {
                L.i("YLH Banner onADExposure");
            }

            @Override
            public void onADClosed() {
                L.i("YLH Banner onADClosed");
                if (bannerListener != null) {
                    bannerListener.onClose(getPlatformType());
                }
            }

            @Override
            public void onADClicked() {
                L.i("YLH Banner onADClicked");
                if (bannerListener != null) {
                    bannerListener.onClick(getPlatformType());
                }
            }

            @Override
            public void onADLeftApplication() {
                L.i("YLH Banner onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay() {
                L.i("YLH Banner onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay() {
                L.i("YLH Banner onADCloseOverlay");
            }
        });
        bannerView.loadAD();
    }

    /***
     * 插屏
     */
    public UnifiedInterstitialAD interstitialAd;

    /**
     * The current interstitial lives in the interstitialAd field, which its callbacks read. onNoAD
     * clears the field and the next call destroys it. isFullScreen picks the position id, the load
     * call and the show call alike.
     */
    @Override
    public void loadFullScreenVideoAd(final Activity mActivity,
                                   final boolean isFullScreen, final FullScreenListener interstitialListener, final IReStartListener mIReStartListener) {
        L.i("YLH Interstitial Start");
        // The old ad is destroyed first, so the callbacks below always see the field pointing at
        // the newest UnifiedInterstitialAD or at null.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        // AdSpaceUtils.getSpaceId picks the position id from adIds according to isFullScreen, the
        // same flag that later picks the load and show calls.
        interstitialAd = new UnifiedInterstitialAD(mActivity,
                AdSpaceUtils.getSpaceId(adIds, isFullScreen),
                new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                        L.i("YLH Interstitial onADReceive");
                        // The null check covers a field already cleared by onNoAD. The show call
                        // matches the load call at the end of the method, full-screen with
                        // full-screen and normal with normal.
                        if (interstitialAd != null) {
                            //显示全屏插屏位
                            if (isFullScreen) {
                                interstitialAd.showFullScreenAD(mActivity);
                            } else {
                                interstitialAd.show(mActivity);
                            }
                        }
                    }

                    @Override
                    public void onVideoCached() {
                        L.i("YLH Interstitial onVideoCached");
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        L.i("YLH Interstitial onNoAD:" + adError.getErrorCode() + " message:" + adError.getErrorMsg());
                        if (interstitialAd != null) {
                            interstitialAd.destroy();
                            interstitialAd = null;
                        }
                        // This uses the same routing as the splash onNoAD, run after the failed
                        // interstitial has been destroyed and the field cleared.
                        if (AdUtils.shouldRestart()) {
                            if (mIReStartListener != null) {
                                mIReStartListener.onReStart();
                            } else if (interstitialListener != null) {
                                interstitialListener.onError(new ErrorMessage(adError.getErrorCode()));
                            }
                        } else {
                            ErrorMessage mError = AdErrorMapper.mapError(adError.getErrorCode());
                            if (mError.errorCode == 1) {
                                if (interstitialListener != null) {
                                    interstitialListener.onError(new ErrorMessage(adError.getErrorCode(), mError.errorMessage));
                                }
                            } else if (mError.errorCode == 0) {
                                if (mIReStartListener != null) {
                                    mIReStartListener.onReStart();
                                } else if (interstitialListener != null) {
                                    interstitialListener.onError(new ErrorMessage(adError.getErrorCode(), mError.errorMessage));
                                }
                            }
                        }
                    }

                    @Override
                    public void onADLeftApplication() {
                        L.i("YLH Interstitial onADLeftApplication");
                    }

                    @Override
                    public void onADOpened() {
                        L.i("YLH Interstitial onADOpened");
                    }

                    @Override
                    public void onADExposure() {
                        L.i("YLH Interstitial onADExposure");
                        // The engine's onShow is raised on exposure rather than in onADOpened, so
                        // it fires when the SDK reports the ad as seen.
                        if (interstitialListener != null) {
                            interstitialListener.onShow(getPlatformType());
                        }
                    }

                    @Override
                    public void onADClicked() {
                        L.i("YLH Interstitial onADClicked");
                        if (interstitialListener != null) {
                            interstitialListener.onClick(getPlatformType());
                        }
                    }

                    @Override
                    public void onADClosed() {
                        L.i("YLH Interstitial onADClosed");
                        if (interstitialListener != null) {
                            interstitialListener.onClose(getPlatformType());
                        }
                    }

                    @Override
                    public void onRenderSuccess() {
                        L.i("YLH Interstitial onRenderSuccess");
                    }

                    @Override
                    public void onRenderFail() {
                        L.i("YLH Interstitial onRenderFail");
                    }
                });

        // Video autoplays muted on Wi-Fi only, with the detail page muted too. The option is set
        // on the ad before either load call below.
        VideoOption mOption = new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .setDetailPageMuted(true)
                .build();
        interstitialAd.setVideoOption(mOption);
        // Full-screen requests load with loadFullScreenAD and are shown with showFullScreenAD in
        // onADReceive. Others use loadAD and show, so each request is loaded and shown in the same
        // mode.
        if (isFullScreen) {
            interstitialAd.loadFullScreenAD();
        } else {
            interstitialAd.loadAD();
        }
    }

    /***
     * 信息流
     */
    @Override
    public void showBannerAd(Activity mActivity, FrameLayout container, int view_w,
                           int view_h, BannerListener bannerListener, final IReStartListener mIReStartListener) {
        L.i("YLH Feed Start");
        // The feed ad is sized at width view_w with automatic height. The NativeExpressAD stays a
        // local variable, so its listener is the only path by which a loaded view reaches
        // container.
        NativeExpressAD mNativeExpressAd = new NativeExpressAD(mActivity, new ADSize(view_w, ADSize.AUTO_HEIGHT), AdUtils.resolvePosId(adIds.feedPosId), new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                L.i("YLH Feed onLoadSuccess");

                // A null or empty result returns silently, and neither onShow nor onError reaches
                // bannerListener.
                if (list == null || list.size() == 0) {
                    return;
                }
                if (container != null) {
                    // The container is emptied before the new view is added, so it holds only this
                    // ad. Earlier feed views are destroyed first, to release their resources.
                    for (int i = 0; i < container.getChildCount(); i++) {
                        if (container.getChildAt(i) instanceof NativeExpressADView) {
                            ((NativeExpressADView) container.getChildAt(i)).destroy();
                        }
                    }
                    container.removeAllViews();
                }
                // Only the first returned view is shown, even though loadAD asks for
                // AdGlobals.feedAdCount ads.
                final NativeExpressADView mView = list.get(0);
                // A media listener with empty methods is attached only when the bound data reports
                // pattern type 2. Other types go straight to render.
                if (mView.getBoundData().getAdPatternType() == 2) {
                    mView.setMediaListener(new NativeExpressMediaListener() {
                        @Override
                        public void onVideoInit(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onVideoLoading(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
                        }

                        @Override
                        public void onVideoStart(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onVideoPause(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onVideoComplete(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {

                        }

                        @Override
                        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
                        public void onVideoCached(NativeExpressADView nativeExpressADView) {

                        }
                    });
                }
                // render is requested before the view is added. bannerListener.onShow waits for
                // onRenderSuccess, so a failed render reaches bannerListener with neither a show
                // nor an error.
                mView.render();
                if (container != null) {
                    container.addView(mView);
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                L.i("YLH Feed onRenderFail");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                L.i("YLH Feed onRenderSuccess");
                // This is the only place the feed ad reports onShow, so it fires once per
                // successful render.
                if (bannerListener != null) {
                    bannerListener.onShow(getPlatformType());
                }
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                L.i("YLH Feed onExposed");
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                L.i("YLH Feed onClick");
                if (bannerListener != null) {
                    bannerListener.onClick(getPlatformType());
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                L.i("YLH Feed onAdClosed");
                if (bannerListener != null) {
                    bannerListener.onClose(getPlatformType());
                }
                // Closing notifies the listener first, then destroys the closed view and empties
                // the container, so no closed view stays attached.
                nativeExpressADView.destroy();
                if (container != null) {
                    container.removeAllViews();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                L.i("YLH Feed onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                L.i("YLH Feed onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                L.i("YLH Feed onADCloseOverlay");
            }

            @Override
            public void onNoAD(AdError adError) {
                L.i("YLH Feed onNoAD:" + adError.getErrorCode() + ":" + adError.getErrorMsg());
                // This uses the same routing as the splash onNoAD, applied to bannerListener.
                if (AdUtils.shouldRestart()) {
                    if (mIReStartListener != null) {
                        mIReStartListener.onReStart();
                    } else if (bannerListener != null) {
                        bannerListener.onError(new ErrorMessage(adError.getErrorCode()));
                    }
                } else {
                    ErrorMessage mError = AdErrorMapper.mapError(adError.getErrorCode());
                    if (mError.errorCode == 1) {
                        if (bannerListener != null) {
                            bannerListener.onError(new ErrorMessage(adError.getErrorCode(), mError.errorMessage));
                        }
                    } else if (mError.errorCode == 0) {
                        if (mIReStartListener != null) {
                            mIReStartListener.onReStart();
                        } else if (bannerListener != null) {
                            bannerListener.onError(new ErrorMessage(adError.getErrorCode(), mError.errorMessage));
                        }
                    }
                }
            }
        });

        mNativeExpressAd.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI) // WIFI 环境下可以自动播放视频
                .setAutoPlayMuted(true) // 自动播放时为静音
                .build());

        mNativeExpressAd.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO);
        // loadAD runs last, after both video settings have been applied to this NativeExpressAD,
        // and it requests AdGlobals.feedAdCount ads.
        mNativeExpressAd.loadAD(AdGlobals.feedAdCount);
    }

    /**
     * 抖音信息流
     */
    @Override
    public void showDrawAd(Activity mActivity, FrameLayout container, AdListener bannerListener, final IReStartListener mIReStartListener) {
        //不支持抖音流
        L.i("YLH Draw not support");
    }
}
