package app.ad.listener;

/**
 * 横幅广告接口回调
 */

public interface BannerListener extends AdListener {

    /**
     * 广告展示
     */
    void onShow(int type);
}
