/*
 * Tests the start-up path. TopFlowSDK.init asks the local test backend for an app config and
 * SdkInitManager applies it, so the tests check both the listener result and the AdGlobals and
 * third-party SDK fields left behind. Backend answers arrive asynchronously, so initApp waits for
 * result. Hand-made configs go straight to SdkInitManager and are read at once.
 */
package app.manager;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import app.ad.engine.config.AdConfig;
import app.ad.engine.core.AdGlobals;
import app.sdk.umeng.UmengPushManager;
import com.link.sdk.LinkSDK;
import com.liuguilin.topflowengine.entity.ErrorMessage;
import com.liuguilin.topflowengine.impl.OnInitListener;
import com.liuguilin.topflowengine.openapi.TopFlowSDK;
import com.mob.MobSDK;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class SdkInitManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** "ok" after onSuccess, else the error code. */
    private Object result;
    private final OnInitListener listener = new OnInitListener() {
        public void onSuccess() { result = "ok"; }
        public void onFail(ErrorMessage m) { result = m.errorCode; }
    };

    @Before
    public void setUp() throws Exception {
        // The backend must be up before init sends its request; resetting AdGlobals keeps one
        // test's successful init from showing in the next.
        Backend.start();
        AdGlobals.isInit = false;
        AdGlobals.appId = null;
    }

    private Object initApp(String appId) throws Exception {
        // Cleared first, so the wait below ends only on this call's answer.
        result = null;
        TopFlowSDK.getInstance().init(app, appId, listener);
        // Returns once either callback has fired, whatever the outcome.
        Backend.await(() -> result != null);
        return result;
    }

    @Test
    public void initYlhDemoStartsPlatformsUmengMobAndLink() throws Exception {
        // The keys are cleared first, so the asserts below show that this init set them.
        MobSDK.appKey = LinkSDK.appKey = null;
        assertEquals("ok", initApp("ylh_demo"));
        assertTrue(TopFlowSDK.getInstance().isInit());
        assertEquals("ylh_demo", AdGlobals.appId);
        assertEquals(Collections.singletonList(1), AdGlobals.platformOrders);
        // Some log line must match the registration pattern; the trailing id itself is not
        // checked.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.matches("注册成功.*--> \\w+")));
        assertEquals("mob3a7c91", MobSDK.appKey);
        assertEquals("mobsecret7d2e", MobSDK.appSecret);
        assertEquals("um5f8a1c2d3e4b", LinkSDK.appKey);
    }

    @Test
    public void badBackendConfigsFail() throws Exception {
        // Each bad backend entry fails with its own code, and a failure leaves isInit false.
        assertEquals(19006, initApp("bad_orders"));
        assertEquals(19010, initApp("bad_appid"));
        assertFalse(TopFlowSDK.getInstance().isInit());
    }

    @Test
    public void badHandMadeConfigsFail() {
        AdConfig config = new AdConfig();
        config.platformOrders = Arrays.asList(1);
        config.platformConfigs = new ArrayList<>();
        // Platform 1 is ordered but has no config item. The expected 19007 is read right away, so
        // it must be reported synchronously.
        SdkInitManager.getInstance().init(app, "x", config, false, listener);
        assertEquals(19007, result);
        AdConfig.AdConfigItem ylh = new AdConfig.AdConfigItem();
        ylh.platform = 1;
        ylh.appId = "1200000001";
        config.platformOrders = Arrays.asList(7);
        config.platformConfigs = Arrays.asList(ylh);
        // The item now exists for platform 1 while the order names 7; the expected code is 19009.
        SdkInitManager.getInstance().init(app, "x", config, false, listener);
        assertEquals(19009, result);
    }

    @Test
    public void umengBannerGoesIntoActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UmengPushManager.getInstance().loadBannerAd2(activity);
        // Checks only that one view was added under the activity's content root.
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }
}
