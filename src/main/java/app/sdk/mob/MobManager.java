/*
 * Lazily created singleton that starts MobSDK with a key and secret supplied by the caller, then
 * logs the key.
 */
package app.sdk.mob;

import android.app.Application;

import com.liuguilin.topflowengine.utils.L;
import com.mob.MobSDK;

/**
 * Mob SDK 管理类
 */
public class MobManager {

    public volatile static MobManager instance;

    public static MobManager getInstance() {
        if (instance == null) {
            synchronized (MobManager.class) {
                if (instance == null) {
                    instance = new MobManager();
                }
            }
        }
        return instance;
    }

    public void init(Application application, String appKey, String appSecret) {
        MobSDK.init(application, appKey, appSecret);
        // Only the key is logged, never the secret.
        L.i("Mob init appKey:" + appKey);
    }
}
