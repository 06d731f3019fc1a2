package app.ad.listener;

import com.liuguilin.topflowengine.entity.ErrorMessage;

/**
 * 提供广告事件回调
 */

public interface AdListener {
    /**
     * 广告发生错误
     */
    void onError(ErrorMessage message);

    /**
     * 广告点击
     */
    void onClick(int type);

    /**
     * 关闭当前广告事件
     */
    void onClose(int type);
}
