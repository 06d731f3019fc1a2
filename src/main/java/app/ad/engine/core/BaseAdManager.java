/*
 * Common base for the per-platform ad managers. A manager first gets its AdConfigItem through
 * initSdk. Each show or load call then either reaches the platform through a subclass override or,
 * if left as is, reports not supported to the listener. Platform callbacks are wrapped in
 * AdEvents, which logs them, forwards them to the app listener and sends every failure through
 * handleError, which chooses between a restart and an error.
 */
package app.ad.engine.core;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import app.ad.engine.config.AdConfig;
import app.ad.engine.util.AdUtils;
import app.ad.listener.AdListener;
import app.ad.listener.BannerListener;
import app.ad.listener.ExpressListener;
import app.ad.listener.FullScreenListener;
import app.ad.listener.InterstitialListener;
import app.ad.listener.RewardListener;
import app.ad.listener.SplashListener;

import com.liuguilin.topflowengine.entity.ErrorMessage;
import com.liuguilin.topflowengine.impl.ad.IReStartListener;
import com.liuguilin.topflowengine.utils.L;

/**
 * 广告平台管理基类。平台不支持的广告类型保持这里的默认实现
 */
public abstract class BaseAdManager {

    /**
     * 当前平台的应用 id 与广告位 id
     */
    public AdConfig.AdConfigItem adIds = new AdConfig.AdConfigItem();

    /**
     * Fixed platform id, passed in every click, close and show callback and in the not-supported
     * log.
     */
    public abstract int getPlatformType();

    /**
     * Subclasses call this first so that adIds holds the platform's ids before any load. Until
     * then adIds is an empty item whose null ids resolve to empty strings.
     */
    public void initSdk(Application mContext, AdConfig.AdConfigItem mConfigBean, boolean isShowConfirmDialog) throws Exception {
        adIds = mConfigBean;
    }

    public void showSplashAd(Activity mActivity, FrameLayout container, SplashListener splashListener, IReStartListener mIReStartListener) {
        notSupport(splashListener);
    }

    public void showRewardVideoAd(Activity mActivity, String rewardInfo, RewardListener rewardVideoListener, IReStartListener mIReStartListener) {
        notSupport(rewardVideoListener);
    }

    public void showBannerAd(Activity mActivity, FrameLayout container, int view_w, int view_h, BannerListener bannerListener, IReStartListener mIReStartListener) {
        notSupport(bannerListener);
    }

    public void showExpressAd(Activity mActivity, FrameLayout container, int view_w, ExpressListener expressListener, IReStartListener mIReStartListener) {
        notSupport(expressListener);
    }

    public void loadFullScreenVideoAd(Activity mActivity, boolean isFullScreen, FullScreenListener fullScreenListener, IReStartListener mIReStartListener) {
        notSupport(fullScreenListener);
    }

    public void showInterstitialAd(Activity mActivity, FrameLayout container, InterstitialListener interstitialListener, IReStartListener mIReStartListener) {
        notSupport(interstitialListener);
    }

    public void showDrawAd(Activity mActivity, FrameLayout container, AdListener listener, IReStartListener mIReStartListener) {
        notSupport(listener);
    }

    private void notSupport(AdListener listener) {
        // The error goes straight to the listener and skips handleError, so an unsupported kind is
        // never restarted.
        L.i("Platform " + getPlatformType() + " not support");
        if (listener != null) {
            listener.onError(new ErrorMessage(18005));
        }
    }

    /**
     * 平台报错的统一处理：需要重试时先交给重试回调，否则按 AdErrorMapper 归类，1 直接报错，0 重试
     */
    protected void handleError(int code, String message, AdListener listener, IReStartListener mIReStartListener) {
        // With requestCount above 1 the code is not mapped. With requestCount 3 and code 4001, a
        // present restart listener is still called; without one, the listener gets an ErrorMessage
        // holding only the code.
        if (AdUtils.shouldRestart()) {
            if (mIReStartListener != null) {
                mIReStartListener.onReStart();
            } else if (listener != null) {
                listener.onError(new ErrorMessage(code));
            }
        } else {
            // With requestCount 1 or lower the mapper decides. Code 4001 is final and reaches only
            // the listener, even when a restart listener exists. Code 5003 restarts when it can
            // and otherwise errors with the mapped message.
            ErrorMessage mError = AdErrorMapper.mapError(code);
            if (mError.errorCode == 1) {
                if (listener != null) {
                    listener.onError(new ErrorMessage(code, mError.errorMessage));
                }
            } else if (mError.errorCode == 0) {
                if (mIReStartListener != null) {
                    mIReStartListener.onReStart();
                } else if (listener != null) {
                    listener.onError(new ErrorMessage(code, mError.errorMessage));
                }
            }
        }
    }

    /**
     * 平台 SDK 回调的统一转发：记录 "<平台> <类型> <事件>" 日志，再转给应用的监听；shown 为该监听的 onShow
     */
    protected class AdEvents {
        private final String tag;
        private final AdListener adListener;
        private final IReStartListener restart;
        /**
         * Each listener type declares its own onShow, so the manager passes in the matching call.
         * It runs only when adListener is non-null, and in the managers shown that is the same
         * listener the lambda calls.
         */
        private final Runnable shown;
        /**
         * 激励视频的奖励回调，其他类型为 null
         */
        public Runnable rewarded;

        protected AdEvents(String tag, AdListener adListener, IReStartListener restart, Runnable shown) {
            // The trailing space makes log lines read like "CSJ Splash onClick".
            this.tag = tag + " ";
            this.adListener = adListener;
            this.restart = restart;
            this.shown = shown;
        }

        public void onError(int code, String message) {
            L.i(tag + "onError:" + code + " message:" + message);
            // The message is only logged here. handleError builds its ErrorMessage from the code
            // alone, or from the code and the mapper's text.
            handleError(code, message, adListener, restart);
        }

        public void onShow() {
            L.i(tag + "onShow");
            if (adListener != null) {
                shown.run();
            }
        }

        public void onClick() {
            L.i(tag + "onClick");
            if (adListener != null) {
                adListener.onClick(getPlatformType());
            }
        }

        public void onReward() {
            L.i(tag + "onReward");
            // Needs both a listener and rewarded. Only reward-video callbacks set rewarded, so
            // other ad kinds ignore reward events.
            if (adListener != null && rewarded != null) {
                rewarded.run();
            }
        }

        public void onClose() {
            L.i(tag + "onClose");
            if (adListener != null) {
                adListener.onClose(getPlatformType());
            }
        }
    }
}
