/*
 * Chooses a platform's full-screen or interstitial position id by the isFullScreen flag, trimmed,
 * with null giving an empty string.
 */
package app.ad.engine.util;

import app.ad.engine.config.AdConfig;

public class AdSpaceUtils {

    /**
     * 全屏插屏与普通插屏使用不同的广告位
     */
    public static String getSpaceId(AdConfig.AdConfigItem adIds, boolean isFullScreen) {
        return AdUtils.resolvePosId(isFullScreen ? adIds.fullScreenPosId : adIds.interstitialPosId);
    }
}
