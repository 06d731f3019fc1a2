/*
 * Plain holder of the ad settings sent down by the backend, with public fields and no logic; each
 * platform's ids sit in platformConfigs as an AdConfigItem entry.
 */
package app.ad.engine.config;

import java.util.List;

/**
 * 后台下发的应用广告配置
 */
public class AdConfig {

    public boolean debugMode;
    public boolean eventCommitEnabled;
    public boolean logEnabled;
    public boolean serverCallbackEnabled;
    public int splashTimeout;
    public boolean rewardVerifyEnabled;
    public String rewardCallbackUrl;
    public int adLoadTimeout;
    public int requestCount;
    public int requestInterval;
    public List<Integer> platformOrders;
    public List<AdConfigItem> platformConfigs;
    public List<String> pageConfigs;
    public boolean dailyUploadEnabled;
    public String channelName;
    public String userAgreementUrl;
    public String privacyPolicyUrl;
    public boolean umengEnabled;
    /**
     * 友盟 AppKey
     */
    public String appKey;
    public boolean mobEnabled;
    public String mobAppKey;
    public String mobAppSecret;
    public boolean linkEnabled;

    /**
     * 单个广告平台的配置：平台 id、平台应用 id 与各广告位 id
     */
    public static class AdConfigItem {
        public int platform;
        public String appId;
        public String splashPosId;
        public String rewardPosId;
        /**
         * Banner ids form a list. CsjAdManager.showExpressAd uses only the first entry and fails
         * straight to the listener when the list is null or empty.
         */
        public List<String> bannerPosIds;
        public String feedPosId;
        public String interstitialPosId;
        /**
         * AdSpaceUtils.getSpaceId picks this id when isFullScreen is true and interstitialPosId
         * otherwise.
         */
        public String fullScreenPosId;
    }
}
