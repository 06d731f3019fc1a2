/*
 * Lazily created singleton that starts LinkSDK with the appKey from the backend ad config and then
 * logs that key.
 */
package app.sdk.link;

import android.app.Application;

import com.link.sdk.LinkSDK;
import com.liuguilin.topflowengine.utils.L;

import app.ad.engine.config.AdConfig;

/**
 * Link SDK 管理类
 */
public class LinkManager {

    public volatile static LinkManager instance;

    public static LinkManager getInstance() {
        if (instance == null) {
            synchronized (LinkManager.class) {
                if (instance == null) {
                    instance = new LinkManager();
                }
            }
        }
        return instance;
    }

    public void init(Application application, AdConfig config) {
        // config must be non-null; the key is passed as is, without trimming.
        LinkSDK.init(application, config.appKey);
        L.i("Link init appKey:" + config.appKey);
    }
}
