/*
 * Builds parameter maps for app config, user code, daily upload, event, reward callback and app-id
 * lookups, and hands each, with a server path and the caller's OnHttpListener, to doRequest from
 * HttpBaseApi; requestUrl goes through doUrlRequest with no map. Results arrive only through the
 * listener. Several calls read AdGlobals.appId, which SdkInitManager.init sets only at the end of
 * a successful run.
 */
package app.net;

import com.liuguilin.topflowengine.impl.OnHttpListener;

import app.ad.engine.core.AdGlobals;
import app.manager.VersionManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求appInfo接口工具类
 */

public class AppInfoApi extends HttpBaseApi {
    public static volatile AppInfoApi instance;
    public static AppInfoApi getInstance() {
        if (instance==null) {
            synchronized (AppInfoApi.class) {
                if (instance == null) {
                    instance = new AppInfoApi();
                }
            }
        }
        return instance;
    }

    //获取app配置信息
    public void requestAppConfig(String appId, OnHttpListener listener) {
        // Takes appId as a parameter instead of reading AdGlobals, so it does not depend on
        // SdkInitManager.init having finished.
        Map<String, Object> params = new HashMap<>();
        params.put("encryptType", "1");
        params.put("appId", appId);
        doRequest("/appInfo/getAppConfig", params, listener);
    }

    /**
     * 获取用户Code信息
     *
     * @param userId   userId
     */
    public void requestUserCode(String userId, OnHttpListener listener) {
        Map<String, Object> params = new HashMap<>();
        // Reads the global appId at call time, so a call before a successful init sends whatever
        // AdGlobals.appId held then.
        params.put("appId", AdGlobals.appId);
        params.put("userId", userId);
        doRequest("/appInfo/getCode", params, listener);
    }

    /**
     * 请求指定地址
     *
     * @param url 链接
     */
    public void requestUrl(String url, OnHttpListener listener) {
        doUrlRequest(url, listener);
    }

    public void uploadDailyLife(String appId, OnHttpListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        // The SDK version, sent unchanged on every call.
        params.put("version", VersionManager.SDK_VERSION);
        // devicesId is read from AdGlobals at call time; this class never assigns it.
        params.put("devicesId", AdGlobals.devicesId);
        doRequest("/appInfo/uploadDailyLife", params, listener);
    }

    /**
     * Event信息收集提交给服务器端，仅在开启事件提交时执行
     *
     * @param tag       tag
     * @param adType    广告类型
     * @param eventType 事件类型
     */
    public void commitEvent(int tag, int adType, int eventType, OnHttpListener listener) {
        // With event commit off nothing is sent and the listener is never called, so callers must
        // not wait on it.
        if (AdGlobals.eventCommitEnabled) {
            Map<String, Object> params = new HashMap<>();
            params.put("tag", tag);
            params.put("appId", AdGlobals.appId);
            params.put("type", adType);
            params.put("event", eventType);
            doRequest("/appEvent/eventCommit", params, listener);
        }
    }

    /**
     * 激励视频回调给服务器端参数
     *
     * @param userId   userId
     * @param isReward isReward
     */
    public void requestServerBackUrl(String userId, boolean isReward, OnHttpListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", AdGlobals.appId);
        // isReward goes in as a Boolean object; its encoding is left to doRequest.
        params.put("isReward", isReward);
        params.put("userId", userId);
        doRequest("/appInfo/requestServerBackUrl", params, listener);
    }

    /**
     * 根据包名和签名sha1获取应用ID
     *
     * @param packageName 包名
     * @param sha1        当前签名sha1
     */
    public void requestAppId(String packageName, String sha1, OnHttpListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("packageName", packageName);
        params.put("sha1", sha1);
        doRequest("/appInfo/getAppIdByPackageNameAndSha1", params, listener);
    }
}
