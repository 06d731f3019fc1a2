/*
 * Public entry of the ad engine. init fetches the app config from the backend, fills an AdConfig
 * from the JSON by reflection and hands it to SdkInitManager, which reports to the caller's
 * listener. Each show method wraps the caller's listener in an Events adapter and builds a fresh
 * AdPlatformLoader from the shared AdGlobals state, so which platform serves an ad depends on what
 * init stored there. The singleton itself keeps only the bound Activity.
 */
package com.liuguilin.topflowengine.openapi;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.liuguilin.topflowengine.entity.ErrorMessage;
import com.liuguilin.topflowengine.impl.OnHttpListener;
import com.liuguilin.topflowengine.impl.OnInitListener;
import com.liuguilin.topflowengine.impl.ad.IBannerListener;
import com.liuguilin.topflowengine.impl.ad.IFeedListener;
import com.liuguilin.topflowengine.impl.ad.IFullListener;
import com.liuguilin.topflowengine.impl.ad.IInterstitialListener;
import com.liuguilin.topflowengine.impl.ad.IRewardVideoListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import app.ad.engine.config.AdConfig;
import app.ad.engine.core.AdGlobals;
import app.ad.listener.BannerListener;
import app.ad.listener.ExpressListener;
import app.ad.listener.FullScreenListener;
import app.ad.listener.RewardListener;
import app.ad.listener.SplashListener;
import app.manager.AdPlatformLoader;
import app.manager.SdkInitManager;
import app.net.AppInfoApi;

/**
 * SDK 对外入口：初始化与各类广告
 */
public class TopFlowSDK {

    /**
     * Volatile so the double-checked locking in getInstance never sees a partly built object.
     */
    public static volatile TopFlowSDK instance;

    /**
     * 宿主应用的主 Activity
     */
    public Activity mainActivity;

    public static TopFlowSDK getInstance() {
        // The outer check skips the lock once the instance exists; the inner one stops two threads
        // that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (TopFlowSDK.class) {
                if (instance == null) {
                    instance = new TopFlowSDK();
                }
            }
        }
        return instance;
    }

    public boolean isInit() {
        // Reads the shared AdGlobals flag; this object keeps no init state of its own.
        return AdGlobals.isInit;
    }

    /**
     * 向后台请求应用配置，再交给 SdkInitManager 初始化各平台
     */
    public void init(Application application, String appId, OnInitListener listener) {
        AppInfoApi.getInstance().requestAppConfig(appId, new OnHttpListener() {
            @Override
            public void onSuccess(String data) {
                AdConfig config;
                // A parse or reflection failure becomes code -1 and goes through onFail below, so
                // the listener sees it the same way as a network failure.
                try {
                    config = fromJson(new JSONObject(data), new AdConfig());
                } catch (Exception e) {
                    onFail(new ErrorMessage(-1, "config error:" + e.getMessage()));
                    return;
                }
                // From here SdkInitManager, not this class, calls the listener.
                SdkInitManager.getInstance().init(application, appId, config, false, listener);
            }

            @Override
            public void onFail(ErrorMessage message) {
                // A null listener is allowed; the failure is then dropped.
                if (listener != null) {
                    listener.onFail(message);
                }
            }
        });
    }

    public void bindMain(Activity activity) {
        mainActivity = activity;
    }

    /**
     * 开屏（全屏）广告
     */
    public void full(Activity activity, FrameLayout layout, IFullListener listener) {
        // The method references bind the listener now, so a null listener throws a
        // NullPointerException here, before any ad is requested.
        Events events = new Events(listener::onShow, listener::onClick, listener::onClose, listener::onError);
        events.full = listener;
        loader().showSplash(activity, layout, events);
    }

    /**
     * 横幅广告
     */
    public void banner(Activity activity, FrameLayout layout, int width, IBannerListener listener) {
        // A banner goes to the loader's showExpress, while a feed below goes to its showBanner.
        loader().showExpress(activity, layout, width, new Events(listener::onShow, listener::onClick, listener::onClose, listener::onError));
    }

    /**
     * 信息流广告
     */
    public void feed(Activity activity, FrameLayout layout, int width, int height, IFeedListener listener) {
        loader().showBanner(activity, layout, width, height, new Events(listener::onShow, listener::onClick, listener::onClose, listener::onError));
    }

    /**
     * 插屏广告，isFull 为全屏插屏
     */
    public void interstitial(Activity activity, boolean isFull, IInterstitialListener listener) {
        loader().showFullScreen(activity, isFull, new Events(listener::onShow, listener::onClick, listener::onClose, listener::onError));
    }

    /**
     * 激励视频，isServerCallback 且后台开启服务端回调时，奖励结果回传服务器
     */
    public void rewardVideo(Activity activity, String userId, boolean isServerCallback, IRewardVideoListener listener) {
        Events events = new Events(listener::onShow, listener::onClick, listener::onClose, listener::onError);
        // The loader's reward text arrives as rewardInfo and is passed on in the listener's userId
        // slot.
        events.reward = (isReward, rewardInfo) -> {
            // The server callback is sent only when the caller asked for it and the backend config
            // turned it on.
            if (isServerCallback && AdGlobals.serverCallbackEnabled) {
                // No listener is given, and the local callback below runs whatever this request
                // returns.
                AppInfoApi.getInstance().requestServerBackUrl(userId, isReward, null);
            }
            listener.onRewardVerify(isReward, rewardInfo);
        };
        loader().showRewardVideo(activity, userId, events);
    }

    /**
     * 每次展示使用后台配置的首选平台与请求次数；未初始化时没有平台，加载器报 18005
     */
    private AdPlatformLoader loader() {
        // Only the first configured platform is used to start, and every show gets a new loader,
        // so each one begins with the full AdGlobals.requestCount attempts.
        return new AdPlatformLoader(isInit() ? AdGlobals.platformOrders.get(0) : -1, AdGlobals.requestCount);
    }

    /**
     * 按字段名填充配置，数组转为 List，数组中的对象为 AdConfigItem
     */
    static <T> T fromJson(JSONObject json, T target) throws Exception {
        // getFields lists only public fields, inherited ones included. Static fields are skipped,
        // and JSON keys with no matching field are ignored.
        for (Field field : target.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || !json.has(field.getName())) {
                continue;
            }
            // json.get returns the raw JSON type, so a string value for an int field makes
            // field.set throw, and init then reports -1.
            Object value = json.get(field.getName());
            if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    Object item = array.get(i);
                    // Objects in any array are read as AdConfigItem, whatever the field, using the
                    // same rules recursively. Plain values stay as they are; for example,
                    // platformOrders [1, 7] becomes a List holding 1 and 7.
                    list.add(item instanceof JSONObject ? fromJson((JSONObject) item, new AdConfig.AdConfigItem()) : item);
                }
                value = list;
            }
            field.set(target, value);
        }
        return target;
    }

    /**
     * 把加载器的回调转给对外回调
     */
    private static class Events implements SplashListener, BannerListener, ExpressListener, FullScreenListener, RewardListener {
        final Runnable show;
        final Runnable click;
        final Runnable close;
        final Consumer<ErrorMessage> error;
        /**
         * Set only by full; onTimeout and onSkip forward through it.
         */
        IFullListener full;
        /**
         * Set only by rewardVideo; gets the verdict and the loader's reward text.
         */
        BiConsumer<Boolean, String> reward;

        Events(Runnable show, Runnable click, Runnable close, Consumer<ErrorMessage> error) {
            this.show = show;
            this.click = click;
            this.close = close;
            this.error = error;
        }

        @Override
        public void onShow(int type) {
            show.run();
        }

        @Override
        public void onClick(int type) {
            click.run();
        }

        @Override
        public void onClose(int type) {
            close.run();
        }

        @Override
        public void onError(ErrorMessage message) {
            error.accept(message);
        }

        @Override
        public void onTimeout() {
            full.onTimeout();
        }

        @Override
        public void onSkip() {
            full.onSkip();
        }

        @Override
        public void onRewardVerify(boolean isReward, String rewardInfo) {
            reward.accept(isReward, rewardInfo);
        }
    }
}
