/*
 * Helpers for ad loads: position ids are trimmed, with null becoming empty, and any requestCount
 * above 1, such as 2, makes failures restart.
 */
package app.ad.engine.util;

import app.ad.engine.core.AdGlobals;

public class AdUtils {

    /**
     * 未配置的广告位为空字符串，交由平台 SDK 报错
     */
    public static String resolvePosId(String posId) {
        return posId == null ? "" : posId.trim();
    }

    /**
     * 配置允许多次请求时，失败后先请求重试
     */
    public static boolean shouldRestart() {
        return AdGlobals.requestCount > 1;
    }
}
