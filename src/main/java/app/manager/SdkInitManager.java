/*
 * Copies an AdConfig into the static AdGlobals fields, checks it, then starts each ad platform SDK
 * named in platformOrders and the optional Umeng, Mob and Link services, ending with onSuccess or
 * onFail on the OnInitListener. init stores the listener in initListener first, because
 * reportInitFail reaches it only from there. Platforms start in the fixed order 0, 1, 7, 9
 * whatever order platformOrders lists them in, and the first missing or incomplete platform entry
 * ends the whole call without onSuccess.
 */
package app.manager;

import android.app.Application;
import android.text.TextUtils;

import com.liuguilin.topflowengine.entity.ErrorMessage;
import com.liuguilin.topflowengine.impl.OnInitListener;
import com.liuguilin.topflowengine.utils.L;

import app.ad.engine.core.AdGlobals;
import app.ad.engine.config.AdConfig;
import app.sdk.csj.CsjAdManager;
import app.sdk.fn.FnAdManager;
import app.sdk.ks.KsAdManager;
import app.sdk.link.LinkManager;
import app.sdk.mob.MobManager;
import app.sdk.umeng.UmengPushManager;
import app.sdk.ylh.YlhAdManager;

/**
 * SDK 初始化管理类
 */

public class SdkInitManager {

    public static volatile SdkInitManager instance;

    /**
     * Listener of the latest init call; a later init replaces the target of failure reports.
     */
    public OnInitListener initListener;

    public static SdkInitManager getInstance() {
        // Double-checked locking: the second null test inside the lock stops two threads that both
        // saw null from each creating an instance, and volatile makes the finished object visible
        // outside the lock.
        if (instance == null) {
            synchronized (SdkInitManager.class) {
                if (instance == null) {
                    instance = new SdkInitManager();
                }
            }
        }
        return instance;
    }

    public void init(Application application, String appId, AdConfig configModel, boolean isShowConfirmDialog, OnInitListener listener) {
        this.initListener = listener;
        /* 提供配置信息 */
        AdGlobals.debugMode = configModel.debugMode;
        // These globals are written before any check, so a config that then fails still replaces
        // the earlier values.
        AdGlobals.eventCommitEnabled = configModel.eventCommitEnabled;
        AdGlobals.logEnabled = configModel.logEnabled;
        AdGlobals.serverCallbackEnabled = configModel.serverCallbackEnabled;
        AdGlobals.splashTimeout = configModel.splashTimeout;
        AdGlobals.rewardVerifyEnabled = configModel.rewardVerifyEnabled;
        AdGlobals.rewardCallbackUrl = configModel.rewardCallbackUrl;
        AdGlobals.adLoadTimeout = configModel.adLoadTimeout;
        AdGlobals.requestCount = configModel.requestCount;
        AdGlobals.requestInterval = configModel.requestInterval;
        AdGlobals.platformOrders = configModel.platformOrders;
        AdGlobals.platformConfigs = configModel.platformConfigs;
        AdGlobals.pageConfigs = configModel.pageConfigs;
        //检验参数
        if (AdGlobals.platformOrders == null || AdGlobals.platformOrders.size() == 0) {
            // Null or empty platformOrders fails with 19006 before any SDK is touched;
            // platformConfigs is only tested once the order list passes, giving 19007.
            reportInitFail(19006);
            return;
        } else if (AdGlobals.platformConfigs == null || AdGlobals.platformConfigs.size() == 0) {
            reportInitFail(19007);
            return;
        }
        //初始化SDK等操作
        try {

            // If id 0 is listed, its entry must exist and carry a non-empty appId, otherwise init
            // reports the code and returns, skipping the later platforms and onSuccess.
            if (configModel.platformOrders.contains(0)) {
                AdConfig.AdConfigItem config = findPlatformConfig(configModel, 0);
                if (config == null) {
                    // 没有可以初始化的参数
                    reportInitFail(19009);
                    return;
                }
                if (TextUtils.isEmpty(config.appId)) {
                    reportInitFail(19010);
                    return;
                }
                CsjAdManager.getInstance().initSdk(application, config, isShowConfirmDialog);
                L.i("Platform CSJ init Success");
            }
        } catch (Exception e) {
            // An exception from this platform's lookup or SDK start is only logged, so init moves
            // on to the next platform and can still report success.
            L.e("init 0 platform error:" + e);
        }

        try {
            // Same steps as platform 0; a failure code here ends init even if platform 0 has
            // already started.
            if (configModel.platformOrders.contains(1)) {
                AdConfig.AdConfigItem config = findPlatformConfig(configModel, 1);
                if (config == null) {
                    // 没有可以初始化的参数
                    reportInitFail(19009);
                    return;
                }
                if (TextUtils.isEmpty(config.appId)) {
                    reportInitFail(19010);
                    return;
                }
                YlhAdManager.getInstance().initSdk(application, config, isShowConfirmDialog);
                L.i("Platform YLH init Success");
            }
        } catch (Exception e) {
            L.e("init 1 platform error:" + e);
        }

        try {
            if (configModel.platformOrders.contains(7)) {
                AdConfig.AdConfigItem config = findPlatformConfig(configModel, 7);
                if (config == null) {
                    // 没有可以初始化的参数
                    reportInitFail(19009);
                    return;
                }
                if (TextUtils.isEmpty(config.appId)) {
                    reportInitFail(19010);
                    return;
                }
                KsAdManager.getInstance().initSdk(application, config, isShowConfirmDialog);
                L.i("Platform KS init Success");
            }
        } catch (Exception e) {
            L.e("init 7 platform error:" + e);
        }

        try {
            if (configModel.platformOrders.contains(9)) {
                AdConfig.AdConfigItem config = findPlatformConfig(configModel, 9);
                if (config == null) {
                    // 没有可以初始化的参数
                    reportInitFail(19009);
                    return;
                }
                if (TextUtils.isEmpty(config.appId)) {
                    reportInitFail(19010);
                    return;
                }
                FnAdManager.getInstance().initSdk(application, config, isShowConfirmDialog);
                L.i("Platform FN init Success");
            }
        } catch (Exception e) {
            L.e("init 9 platform error:" + e);
        }
        // 友盟SDK初始化
        if (configModel.umengEnabled) {
            // The Umeng, Mob and Link steps sit outside any try block, so an exception from them
            // leaves init before isInit is set or onSuccess runs.
            UmengPushManager.getInstance().init(application, configModel);
            L.i("Platform UM init Success");
        }
        // Mob SDK初始化
        if (configModel.mobEnabled) {
            MobManager.getInstance().init(application, configModel.mobAppKey, configModel.mobAppSecret);
            L.i("Platform Mob init Success");
        }
        // Link SDK初始化
        if (configModel.linkEnabled) {
            LinkManager.getInstance().init(application, configModel);
            L.i("Platform Link init Success");
        }
        AdGlobals.dailyUploadEnabled = configModel.dailyUploadEnabled;
        AdGlobals.channelName = configModel.channelName;
        AdGlobals.userAgreementUrl = configModel.userAgreementUrl;
        AdGlobals.privacyPolicyUrl = configModel.privacyPolicyUrl;
        // isInit and appId are set only on this path, after every listed platform passed its
        // checks; AppInfoApi reads this appId.
        AdGlobals.isInit = true;
        AdGlobals.appId = appId;
        L.i("Channel Version:" + VersionManager.getInstance().getChannelVersion());
        L.i("SDK init success:" + VersionManager.getInstance().getSdkVersion());
        // 回调初始化成功
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /**
     * Does nothing when init received a null listener.
     */
    public final void reportInitFail(int code) {
        if (initListener != null) {
            initListener.onFail(new ErrorMessage(code));
        }
    }

    /**
     * Linear scan of the same list init assigned to AdGlobals; the first entry whose platform
     * equals platformId wins, so with two entries for id 1 the earlier one is used, and null means
     * none matched.
     */
    public AdConfig.AdConfigItem findPlatformConfig(AdConfig configModel, int platformId) {
        for (int i = 0; i < configModel.platformConfigs.size(); i++) {
            AdConfig.AdConfigItem itemModel = configModel.platformConfigs.get(i);
            if (itemModel.platform == platformId) {
                return itemModel;
            }
        }
        return null;
    }
}
