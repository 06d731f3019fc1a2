package app.ad.listener;

/**
 * 提供信息流广告事件回调
 */

public interface ExpressListener extends AdListener {

    /**
     * 广告展示
     */
    void onShow(int type);
}
