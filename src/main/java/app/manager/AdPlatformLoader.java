package app.manager;

import app.ad.BaseAdLoader;
import app.ad.listener.BannerListener;
import app.ad.listener.ExpressListener;
import app.ad.listener.FullScreenListener;
import app.ad.listener.InterstitialListener;
import app.ad.listener.RewardListener;
import app.ad.listener.SplashListener;
import app.sdk.csj.CsjAdManager;
import app.sdk.fn.FnAdManager;
import app.sdk.ks.KsAdManager;
import app.sdk.ylh.YlhAdManager;

import android.app.Activity;
import android.widget.FrameLayout;

import com.liuguilin.topflowengine.entity.ErrorMessage;

/**
 * 平台广告加载器
 * 加载失败时通过回调再次调用同一加载方法，直到重试次数用完
 */

public class AdPlatformLoader extends BaseAdLoader {

    /**
     * Platform id. 0, 1, 7 and 9 are handled, and each show method supports only a subset of them.
     */
    public final int platform;
    /**
     * One counter shared by every show method. Each attempt of any ad type consumes one, and it is
     * never reset here. Example: 3 allows three attempts in total, after which every call reports
     * error 12345.
     */
    public int restartCount;   //重试次数

    /**
     * restartCount is the total number of attempts, not the number of extra retries after the
     * first. A value of 0 or less makes every show call fail at once with 12345.
     */
    public AdPlatformLoader(int platform, int restartCount) {
        this.platform = platform;
        this.restartCount = restartCount;
    }

    /**
     * 加载开屏广告
     *
     * @param mActivity 上下文
     * @param mLayout   容器
     * @param listener  监听
     */
    @Override
    public void showSplash(Activity mActivity, FrameLayout mLayout, SplashListener listener) {
        // The count is consumed before the switch, so an unsupported platform id (error 18005)
        // also uses up an attempt. The callback given to each manager re-enters this method, which
        // forms the retry loop. The loop ends when restartCount reaches 0.
        if (restartCount > 0) {
            restartCount--;
            switch (platform) {
                case 0: //平台id为 穿山甲
                    CsjAdManager.getInstance().showSplashAd(mActivity, mLayout, listener, () -> retrySplashCsj(mActivity, mLayout, listener));
                    break;
                case 1: //平台id为 优量汇
                    YlhAdManager.getInstance().showSplashAd(mActivity, mLayout, listener, () -> retrySplashYlh(mActivity, mLayout, listener));
                    break;
                case 7: //平台id为 快手
                    KsAdManager.getInstance().showSplashAd(mActivity, mLayout, listener, () -> retrySplashKs(mActivity, mLayout, listener));
                    break;
                case 9: //平台id为 FN
                    FnAdManager.getInstance().showSplashAd(mActivity, mLayout, listener, () -> retrySplashFn(mActivity, mLayout, listener));
                    break;
                default:
                    listener.onError(new ErrorMessage(18005));
                    break;
            }

        } else {
            // Reached once all attempts are used, either on a first call with a count of 0 or from
            // the last retry callback.
            if (listener != null) {
                listener.onError(new ErrorMessage(12345, "请联系技术支持"));
            }
        }
    }

    /**
     * 重试穿山甲开屏广告
     *
     * @param mActivity 上下文
     * @param mLayout   容器
     * @param listener  监听
     */
    private void retrySplashCsj(final Activity mActivity, final FrameLayout mLayout, final SplashListener listener) {
        // Same entry point as the first call, so each retry decrements restartCount again and
        // stays on the same platform. There is no fallback to another platform.
        showSplash(mActivity, mLayout, listener);
    }

    /**
     * 重试优量汇开屏广告
     *
     * @param mActivity 上下文
     * @param mLayout   容器
     * @param listener  监听
     */
    private void retrySplashYlh(final Activity mActivity, final FrameLayout mLayout, final SplashListener listener) {
        showSplash(mActivity, mLayout, listener);
    }

    /**
     * 重试快手开屏广告
     *
     * @param mActivity 上下文
     * @param mLayout   容器
     * @param listener  监听
     */
    private void retrySplashKs(final Activity mActivity, final FrameLayout mLayout, final SplashListener listener) {
        showSplash(mActivity, mLayout, listener);
    }

    /**
     * 重试FN开屏广告
     *
     * @param mActivity 上下文
     * @param mLayout   容器
     * @param listener  监听
     */
    private void retrySplashFn(final Activity mActivity, final FrameLayout mLayout, final SplashListener listener) {
        showSplash(mActivity, mLayout, listener);
    }

    /**
     * 横幅广告
     *
     * @param mActivity 上下文
     * @param mLayout   容器
     * @param width     宽
     * @param height    高
     */
    @Override
    public void showBanner(Activity mActivity, FrameLayout mLayout, int width, int height, BannerListener listener) {
        // Banner supports platforms 0, 1 and 7. Platform 9 goes to the default branch with 18005
        // after consuming an attempt.
        if (restartCount > 0) {
            restartCount--;
            switch (platform) {
                case 0: //平台id为 穿山甲
                    // The lambda captures the same arguments, so a retry reuses this activity and
                    // container.
                    CsjAdManager.getInstance().showBannerAd(mActivity, mLayout, width, height, listener, () -> retryBannerCsj(mActivity, mLayout, width, height, listener));
                    break;
                case 1: //平台id为 优量汇
                    YlhAdManager.getInstance().showBannerAd(mActivity, mLayout, width, height, listener, () -> retryBannerYlh(mActivity, mLayout, width, height, listener));
                    break;
                case 7: //平台id为 快手
                    KsAdManager.getInstance().showBannerAd(mActivity, mLayout, width, height, listener, () -> retryBannerKs(mActivity, mLayout, width, height, listener));
                    break;
                default:
                    listener.onError(new ErrorMessage(18005));
                    break;
            }
        } else {
            if (listener != null) {
                listener.onError(new ErrorMessage(12345, "请联系技术支持"));
            }
        }
    }

    /**
     * 重试快手横幅广告
     *
     * @param mActivity 上下文
     * @param mLayout   容器
     * @param width     宽
     * @param height    高
     * @param listener  监听
     */
    private void retryBannerKs(final Activity mActivity, final FrameLayout mLayout, final int width, final int height, final BannerListener listener) {
        // Width and height are passed through unchanged on every retry.
        showBanner(mActivity, mLayout, width, height, listener);
    }

    /**
     * 重试穿山甲横幅广告
     *
     * @param mActivity 上下文
     * @param mLayout   容器
     * @param width     宽
     * @param height    高
     * @param listener  监听
     */
    private void retryBannerCsj(final Activity mActivity, final FrameLayout mLayout, final int width, final int height, final BannerListener listener) {
        showBanner(mActivity, mLayout, width, height, listener);
    }

    /**
     * 重试优量汇横幅广告
     *
     * @param mActivity 上下文
     * @param mLayout   容器
     * @param width     宽
     * @param height    高
     * @param listener  监听
     */
    private void retryBannerYlh(final Activity mActivity, final FrameLayout mLayout, final int width, final int height, final BannerListener listener) {
        showBanner(mActivity, mLayout, width, height, listener);
    }

    /**
     * 信息流广告
     *
     * @param mActivity 上下文
     * @param mLayout   容器
     * @param width     宽
     */
    @Override
    public void showExpress(Activity mActivity, FrameLayout mLayout, int width, ExpressListener listener) {
        // Express supports only platforms 0 and 1. Any other id consumes an attempt and reports
        // 18005.
        if (restartCount > 0) {
            restartCount--;
            switch (platform) {
                case 0: //平台id为 穿山甲
                    CsjAdManager.getInstance().showExpressAd(mActivity, mLayout, width, listener, () -> retryExpressCsj(mActivity, mLayout, width, listener));
                    break;
                case 1: //平台id为 优量汇
                    YlhAdManager.getInstance().showExpressAd(mActivity, mLayout, width, listener, () -> retryExpressYlh(mActivity, mLayout, width, listener));
                    break;
                default:
                    listener.onError(new ErrorMessage(18005));
                    break;
            }
        } else {
            if (listener != null) {
                listener.onError(new ErrorMessage(12345, "请联系技术支持"));
            }
        }
    }

    /**
     * 重试穿山甲信息流
     *
     * @param mActivity 上下文
     * @param mLayout   容器
     * @param width     宽度
     * @param listener  监听
     */
    private void retryExpressCsj(final Activity mActivity, final FrameLayout mLayout, int width, final ExpressListener listener) {
        // The retry keeps the original width.
        showExpress(mActivity, mLayout, width, listener);
    }

    /**
     * 重试优量汇信息流
     *
     * @param mActivity 上下文
     * @param mLayout   容器
     * @param width     宽度
     * @param listener  监听
     */
    private void retryExpressYlh(final Activity mActivity, final FrameLayout mLayout, int width, final ExpressListener listener) {
        showExpress(mActivity, mLayout, width, listener);
    }

    /**
     * 显示激励广告
     *
     * @param mActivity 上下文
     * @param userId    userId
     */
    @Override
    public void showRewardVideo(Activity mActivity, String userId, RewardListener listener) {
        // Reward video supports all four platforms. userId is passed unchanged to each attempt.
        if (restartCount > 0) {
            restartCount--;
            switch (platform) {
                case 0: //平台id为 穿山甲
                    CsjAdManager.getInstance().showRewardVideoAd(mActivity, userId, listener, () -> retryRewardCsj(mActivity, userId, listener));
                    break;
                case 1: //平台id为 优量汇
                    YlhAdManager.getInstance().showRewardVideoAd(mActivity, userId, listener, () -> retryRewardYlh(mActivity, userId, listener));
                    break;
                case 7: //平台id为 快手
                    KsAdManager.getInstance().showRewardVideoAd(mActivity, userId, listener, () -> retryRewardKs(mActivity, userId, listener));
                    break;
                case 9: //平台id为 FN
                    FnAdManager.getInstance().showRewardVideoAd(mActivity, userId, listener, () -> retryRewardFn(mActivity, userId, listener));
                    break;
                default:
                    listener.onError(new ErrorMessage(18005));
                    break;
            }
        } else {
            if (listener != null) {
                listener.onError(new ErrorMessage(12345, "请联系技术支持"));
            }
        }
    }

    /**
     * 重试穿山甲激励视频平台
     *
     * @param mActivity 上下文
     * @param userId    userId
     * @param listener  监听
     */
    private void retryRewardCsj(final Activity mActivity, final String userId, RewardListener listener) {
        // Retries share restartCount with every other ad type on this loader.
        showRewardVideo(mActivity, userId, listener);
    }

    /**
     * 重试优量汇激励视频平台
     *
     * @param mActivity 上下文
     * @param userId    userId
     * @param listener  监听
     */
    private void retryRewardYlh(final Activity mActivity, final String userId, RewardListener listener) {
        showRewardVideo(mActivity, userId, listener);
    }

    /**
     * 重试快手激励视频平台
     *
     * @param mActivity 上下文
     * @param userId    userId
     * @param listener  监听
     */
    private void retryRewardKs(final Activity mActivity, final String userId, RewardListener listener) {
        showRewardVideo(mActivity, userId, listener);
    }

    /**
     * 重试FN激励视频平台
     *
     * @param mActivity 上下文
     * @param userId    userId
     * @param listener  监听
     */
    private void retryRewardFn(final Activity mActivity, final String userId, RewardListener listener) {
        showRewardVideo(mActivity, userId, listener);
    }

    /**
     * 完整视频
     *
     * @param mActivity 上下文
     * @param isFull    是否是全屏视频
     */
    @Override
    public void showFullScreen(Activity mActivity, boolean isFull, FullScreenListener listener) {
        // Full screen supports platforms 0, 1 and 7. It goes through the managers' load method,
        // and isFull is kept across retries.
        if (restartCount > 0) {
            restartCount--;
            switch (platform) {
                case 0: //平台id为 穿山甲
                    CsjAdManager.getInstance().loadFullScreenVideoAd(mActivity, isFull, listener, () -> retryFullScreenCsj(mActivity, isFull, listener));
                    break;
                case 1: //平台id为 优量汇
                    YlhAdManager.getInstance().loadFullScreenVideoAd(mActivity, isFull, listener, () -> retryFullScreenYlh(mActivity, isFull, listener));
                    break;
                case 7: //平台id为 快手
                    KsAdManager.getInstance().loadFullScreenVideoAd(mActivity, isFull, listener, () -> retryFullScreenKs(mActivity, isFull, listener));
                    break;
                default:
                    listener.onError(new ErrorMessage(18005));
                    break;
            }
        } else {
            if (listener != null) {
                listener.onError(new ErrorMessage(12345, "请联系技术支持"));
            }
        }
    }

    /**
     * 重试穿山甲全屏
     *
     * @param mActivity 上下文
     * @param isFull    是否是全屏视频
     * @param listener  监听
     */
    private void retryFullScreenCsj(final Activity mActivity, final boolean isFull, final FullScreenListener listener) {
        showFullScreen(mActivity, isFull, listener);
    }

    /**
     * 重试优量汇全屏
     *
     * @param mActivity 上下文
     * @param isFull    是否是全屏视频
     * @param listener  监听
     */
    private void retryFullScreenYlh(final Activity mActivity, final boolean isFull, final FullScreenListener listener) {
        showFullScreen(mActivity, isFull, listener);
    }

    /**
     * 重试快手全屏
     *
     * @param mActivity 上下文
     * @param isFull    是否是全屏视频
     * @param listener  监听
     */
    private void retryFullScreenKs(final Activity mActivity, final boolean isFull, final FullScreenListener listener) {
        showFullScreen(mActivity, isFull, listener);
    }

    /**
     * 插屏广告
     *
     * @param mActivity 上下文
     * @param mLayout   容器
     */
    @Override
    public void showInterstitial(Activity mActivity, FrameLayout mLayout, InterstitialListener listener) {
        // Interstitial supports only platforms 0 and 7. Platform 1 falls to the default branch.
        if (restartCount > 0) {
            restartCount--;
            switch (platform) {
                case 0: //平台id为 穿山甲
                    CsjAdManager.getInstance().showInterstitialAd(mActivity, mLayout, listener, () -> retryInterstitialCsj(mActivity, mLayout, listener));
                    break;
                case 7: //平台id为 快手
                    KsAdManager.getInstance().showInterstitialAd(mActivity, mLayout, listener, () -> retryInterstitialKs(mActivity, mLayout, listener));
                    break;
                default:
                    listener.onError(new ErrorMessage(18005));
                    break;
            }
        } else {
            if (listener != null) {
                listener.onError(new ErrorMessage(12345, "请联系技术支持"));
            }
        }
    }

    /**
     * 重试穿山甲插屏
     *
     * @param mActivity 上下文
     * @param mLayout   容器
     * @param listener  监听
     */
    private void retryInterstitialCsj(final Activity mActivity, final FrameLayout mLayout, final InterstitialListener listener) {
        // Re-enters showInterstitial. The retry ends once restartCount is 0.
        showInterstitial(mActivity, mLayout, listener);
    }

    /**
     * 重试快手插屏
     *
     * @param mActivity 上下文
     * @param mLayout   容器
     * @param listener  监听
     */
    private void retryInterstitialKs(final Activity mActivity, final FrameLayout mLayout, final InterstitialListener listener) {
        showInterstitial(mActivity, mLayout, listener);
    }
}
