package app.ad.listener;

/**
 * 提供全屏广告事件回调
 */

public interface FullScreenListener extends AdListener {
    /**
     * 广告展示
     */
    void onShow(int type);
}
