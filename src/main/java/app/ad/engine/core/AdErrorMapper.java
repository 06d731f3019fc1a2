/*
 * Sorts platform error codes into two groups. Any code from 4000 to 4999, such as 4003, is final
 * (errorCode 1), while 5004, 0 or a negative code stays retryable (errorCode 0).
 */
package app.ad.engine.core;

import com.liuguilin.topflowengine.entity.ErrorMessage;

/**
 * 平台错误码归类：errorCode 1 为最终错误，不再重试；0 为可重试
 */
public class AdErrorMapper {

    public static ErrorMessage mapError(int code) {
        // 4xxx：请求参数或广告位配置错误，重试也不会成功
        if (code >= 4000 && code < 5000) {
            return new ErrorMessage(1, "广告配置错误");
        }
        return new ErrorMessage(0, "暂无广告");
    }
}
