/*
 * Sets up the Umeng common SDK and its push agent from an AdConfig, then offers two calls that
 * refresh the notification feed ad and load a banner ad. The lazily created singleton keeps no
 * state of its own. Every call goes through PushAgent.getInstance with the context it is given, so
 * the two load methods depend on init having configured and registered the SDK first.
 */
package app.sdk.umeng;

import app.ad.engine.config.AdConfig;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.liuguilin.topflowengine.utils.L;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushAdApi;
import com.umeng.message.api.UPushRegisterCallback;

public class UmengPushManager {

    public volatile static UmengPushManager instance;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the second check inside the lock stops two racing threads from each
     * creating one.
     */
    public static UmengPushManager getInstance() {
        if (instance == null) {
            synchronized (UmengPushManager.class) {
                if (instance == null) {
                    instance = new UmengPushManager();
                }
            }
        }
        return instance;
    }

    /**
     * The steps run in a fixed order: the log flag first, then preInit and init with the same
     * appKey and channel, then ad auto-load, push registration and the ad callback, and onAppStart
     * last. The registration result only reaches the two callbacks below; nothing is returned or
     * stored.
     */
    public void init(final Application mContext, AdConfig mConfigModel) {
        //日志开关
        UMConfigure.setLogEnabled(mConfigModel.logEnabled);

        //友盟预初始化
        UMConfigure.preInit(mContext, mConfigModel.appKey, "TopFlow");
        //友盟正式init初始化
        //参数：上下文，应用在友盟后台创建时生成的Appkey，默认渠道Key
        UMConfigure.init(mContext, mConfigModel.appKey, "TopFlow", UMConfigure.DEVICE_TYPE_PHONE, "");

        //开启广告缓存
        PushAgent.getInstance(mContext).setAdAutoLoadEnable(true);
        //注册推送回调
        PushAgent.getInstance(mContext).register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                L.i("注册成功：deviceToken：--> " + deviceToken);
            }

            @Override
            public void onFailure(String code, String desc) {
                L.e("注册失败：--> " + "code:" + code + ", desc:" + desc);
            }
        });
        //设置广告相关回调
        PushAgent.getInstance(mContext).setAdCallback(new UPushAdApi.AdCallback() {
            @Override
            public void onShow(UPushAdApi.AdType type) {
                L.i("um onShow");
            }

            @Override
            public void onClicked(UPushAdApi.AdType type) {
                L.i("um onClicked");
            }
        });
        //应用启动日志
        PushAgent.getInstance(mContext).onAppStart();
    }

    /***
     * 更新通知栏消息 信息流广告位
     */
    public void loadNotificationAd2(Context mContext) {
        //刷新通知的信息流广告
        PushAgent.getInstance(mContext).loadNotificationAd();
        L.i("UM loadNotificationAd");
    }

    /***
     * 加载 Banner 广告位
     */
    public void loadBannerAd2(Activity mActivity) {
        // The activity serves both as the context for PushAgent and as the host passed to
        // loadBannerAd.
        PushAgent.getInstance(mActivity).loadBannerAd(mActivity);
        L.i("UM loadBannerAd");
    }

}
