/*
 * Process-wide static settings read across the ad code: AdUtils.shouldRestart reads requestCount,
 * VersionManager reads channelName, and each platform manager's initSdk sets initialized. Nothing
 * here clears initialized, so it stays true once any platform's init has returned.
 */
package app.ad.engine.core;

import app.ad.engine.config.AdConfig;

import java.util.List;

/**
 * SDK 全局配置，由 SdkInitManager 从后台配置写入
 */
public class AdGlobals {

    public static boolean debugMode;
    public static boolean eventCommitEnabled;
    public static boolean logEnabled;
    public static boolean serverCallbackEnabled;
    public static int splashTimeout;
    public static boolean rewardVerifyEnabled;
    public static String rewardCallbackUrl;
    public static int adLoadTimeout;
    /**
     * 每次广告请求的总尝试次数
     */
    public static int requestCount;
    public static int requestInterval;
    /**
     * platformOrders and platformConfigs hold the same element types as the AdConfig lists of the
     * same names.
     */
    public static List<Integer> platformOrders;
    public static List<AdConfig.AdConfigItem> platformConfigs;
    public static List<String> pageConfigs;
    public static boolean dailyUploadEnabled;
    public static String channelName;
    public static String userAgreementUrl;
    public static String privacyPolicyUrl;
    public static boolean isInit;
    public static String appId;
    public static String devicesId;
    /**
     * 平台 SDK 已初始化
     */
    public static boolean initialized;
    /**
     * 信息流每次请求的广告条数
     */
    public static int feedAdCount = 1;
}
