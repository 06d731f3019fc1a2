package app.ad.listener;

/**
 * 插屏广告回调接口
 */

public interface InterstitialListener extends AdListener {
    /**
     * 广告展示
     */
    void onShow(int type);
}
