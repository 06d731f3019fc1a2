/*
 * Lazily created singleton for the FN platform, type 9, that supports only splash and reward
 * video; every other kind falls through to BaseAdManager and is reported as not supported. initSdk
 * stores the ids and starts FnAdSdk. Loads then go through FnAdSdk.load with a Callback tagged FN.
 */
package app.sdk.fn;

import app.ad.engine.config.AdConfig;
import app.ad.engine.core.AdGlobals;
import app.ad.engine.core.BaseAdManager;
import app.ad.engine.util.AdUtils;
import app.ad.listener.AdListener;
import app.ad.listener.RewardListener;
import app.ad.listener.SplashListener;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.fn.sdk.FnAdSdk;
import com.liuguilin.topflowengine.impl.ad.IReStartListener;
import com.liuguilin.topflowengine.utils.L;

/**
 * Binds the FN SDK (splash and reward only) to the shared ad listeners as YlhAdManager does for GDT;
 * the SDK puts the splash into the container itself.
 */
public class FnAdManager extends BaseAdManager {

    public volatile static FnAdManager instance;

    public static FnAdManager getInstance() {
        if (instance == null) {
            synchronized (FnAdManager.class) {
                if (instance == null) {
                    instance = new FnAdManager();
                }
            }
        }
        return instance;
    }

    @Override
    public int getPlatformType() {
        return 9;
    }

    @Override
    public void initSdk(Application mContext, AdConfig.AdConfigItem mConfigBean, boolean isShowConfirmDialog) throws Exception {
        super.initSdk(mContext, mConfigBean, isShowConfirmDialog);
        FnAdSdk.init(mContext, mConfigBean.appId);
        // Set only after FnAdSdk.init returns. The flag lives in AdGlobals and is shared with the
        // other platforms.
        AdGlobals.initialized = true;
    }

    @Override
    public void showSplashAd(Activity mActivity, FrameLayout container, SplashListener listener, IReStartListener mIReStartListener) {
        L.i("FN Splash Start");
        FnAdSdk.load(mActivity, FnAdSdk.SPLASH, AdUtils.resolvePosId(adIds.splashPosId), container,
                new Callback("Splash", listener, mIReStartListener, () -> listener.onShow(getPlatformType())));
    }

    @Override
    public void showRewardVideoAd(Activity mActivity, String rewardInfo, RewardListener listener, IReStartListener mIReStartListener) {
        L.i("FN Video Start");
        Callback callback = new Callback("Video", listener, mIReStartListener, () -> listener.onShow(getPlatformType()));
        // Reward events report onRewardVerify(true, rewardInfo). The hook is set before load so it
        // exists when the SDK answers.
        callback.rewarded = () -> listener.onRewardVerify(true, rewardInfo);
        // Reward videos get a null container, and the id is rewardPosId, trimmed.
        FnAdSdk.load(mActivity, FnAdSdk.REWARD, AdUtils.resolvePosId(adIds.rewardPosId), null, callback);
    }

    /**
     * All behaviour comes from AdEvents; this class adds only the FN log prefix and the
     * FnAdSdk.Listener type.
     */
    private class Callback extends AdEvents implements FnAdSdk.Listener {
        Callback(String kind, AdListener adListener, IReStartListener restart, Runnable shown) {
            super("FN " + kind, adListener, restart, shown);
        }
    }
}
