package app.ad.listener;

/**
 * 提供开屏广告事件回调
 */

public interface SplashListener extends AdListener {
    /**
     * 广告展示
     */
    void onShow(int type);

    /**
     * 广告超时
     */
    void onTimeout();

    /**
     * 广告点击了跳过
     */
    void onSkip();
}
