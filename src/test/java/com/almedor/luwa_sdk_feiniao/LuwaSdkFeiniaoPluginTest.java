/*
 * Drives LuwaSdkFeiniaoPlugin through its method channel with a fake messenger, recording each
 * call it makes back to Dart as the method name plus args in toDart. setUp attaches the plugin,
 * gives it an activity, creates the three ad platform views in a fixed order and starts platform 1
 * with a config covering every ad kind. Each show test therefore needs only a channel call and
 * some main looper time. The asserts check both the callbacks sent to Dart and that the ad landed
 * in the matching container view.
 */
package com.almedor.luwa_sdk_feiniao;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ad.engine.config.AdConfig;
import app.ad.engine.core.AdGlobals;
import app.manager.SdkInitManager;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformViewRegistry;
import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LuwaSdkFeiniaoPluginTest {

    private final List<String> toDart = new ArrayList<>();
    private final List<ViewGroup> views = new ArrayList<>();
    private BinaryMessenger messenger;

    @Before
    public void attach() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the args argument of each outgoing call is kept, next to its method name.
        messenger = new BinaryMessenger((channel, call) -> toDart.add(call.method + " " + call.argument("args")));
        PlatformViewRegistry registry = new PlatformViewRegistry();
        new LuwaSdkFeiniaoPlugin().onAttachedToEngine(new FlutterPluginBinding(RuntimeEnvironment.getApplication(), messenger, registry));
        // Set before any ad call is made.
        LuwaSdkFeiniaoPlugin.Companion.set_activity(activity);
        // Creation order fixes the indexes the asserts use: 0 for banner, 1 for strip, 2 for full.
        for (String type : new String[]{"xg_advert_view", "xg_advert_view2", "xg_advert_view3"}) {
            // The view id is the list size, so the ids are 0, 1 and 2.
            views.add((ViewGroup) registry.createView(type, activity, views.size()).getView());
        }
        // a platform-1 app with every ad kind, as the backend's ylh_demo
        AdConfig.AdConfigItem item = new AdConfig.AdConfigItem();
        item.platform = 1;
        item.appId = "1200000001";
        item.splashPosId = "s";
        item.rewardPosId = "r";
        item.bannerPosIds = Arrays.asList("b");
        item.feedPosId = "f";
        item.fullScreenPosId = "fs";
        AdConfig config = new AdConfig();
        config.platformOrders = Arrays.asList(1);
        config.platformConfigs = Arrays.asList(item);
        // One attempt per show.
        config.requestCount = 1;
        // Started directly with a hand-made config rather than through the backend; no listener,
        // since these tests don't check the start-up outcome.
        SdkInitManager.getInstance().init(RuntimeEnvironment.getApplication(), "ylh_demo", config, false, null);
    }

    private Object call(String method, Object... keyValues) {
        Map<String, Object> args = new HashMap<>();
        // Arguments come as alternating keys and values; for example, "width", 300 puts width 300
        // into the map.
        for (int i = 0; i < keyValues.length; i += 2) {
            args.put((String) keyValues[i], keyValues[i + 1]);
        }
        Object[] reply = new Object[1];
        // The reply is read as soon as send returns, so only synchronous answers are seen;
        // otherwise it stays null.
        messenger.send("luwa_sdk_feiniao", new MethodCall(method, args), new MethodChannel.Result() {
            public void success(Object result) {
                reply[0] = result;
            }

            public void error(String code, String message, Object details) {
                reply[0] = code;
            }

            public void notImplemented() {
                reply[0] = "notImplemented";
            }
        });
        return reply[0];
    }

    private void runFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void answersPlatformVersionAndNotImplemented() {
        assertEquals("Android 15", call("getPlatformVersion"));
        assertEquals("notImplemented", call("no_such_method"));
    }

    @Test
    public void initReportsTheBackendConfigOutcome() throws Exception {
        Backend.start();
        // Reset so the final isInit check shows that this init set it.
        AdGlobals.isInit = false;
        // init answers success at once, before the backend replies; the real outcome reaches Dart
        // later as initCallBack.
        assertEquals("success", call("init", "appid", "no_such_app"));
        Backend.await(() -> !toDart.isEmpty());
        assertEquals(Arrays.asList("initCallBack onError"), toDart);
        call("init", "appid", "ylh_demo");
        Backend.await(() -> toDart.size() > 1);
        // The second outcome is the second entry of toDart.
        assertEquals("initCallBack onSuccess", toDart.get(1));
        assertTrue(AdGlobals.isInit);
    }

    @Test
    public void fullAdShowsInItsViewAndCloses() {
        call("full_ad");
        runFor(1);
        assertEquals(Arrays.asList("fullCallBack onShow"), toDart);
        // A full ad goes into the third created view.
        assertEquals(1, views.get(2).getChildCount());
        // Four more seconds let the ad close on its own.
        runFor(4);
        assertEquals(Arrays.asList("fullCallBack onShow", "fullCallBack onClose"), toDart);
    }

    @Test
    public void bannerAdNeedsAWidth() {
        // Without a width the call still answers success, but nothing reaches Dart.
        assertEquals("success", call("banner_ad"));
        runFor(1);
        assertTrue(toDart.isEmpty());
        call("banner_ad", "width", 300);
        runFor(1);
        assertEquals(Arrays.asList("bannerCallBack onShow"), toDart);
        assertEquals(1, views.get(0).getChildCount());
    }

    @Test
    public void stripAdNeedsWidthAndHeight() {
        // A width alone is not enough for a strip ad.
        call("strip_ad", "width", 300);
        runFor(1);
        assertTrue(toDart.isEmpty());
        call("strip_ad", "width", 300, "height", 200);
        runFor(1);
        assertEquals(Arrays.asList("stripCallBack onShow"), toDart);
        assertEquals(1, views.get(1).getChildCount());
    }

    @Test
    public void interstitialAdShows() {
        call("interstitial_ad");
        runFor(1);
        assertEquals(Arrays.asList("interstitialAdCallBack onShow"), toDart);
    }

    @Test
    public void rewardAdRewardsAndCloses() {
        call("reward_ad", "user_id", "u42");
        // Five seconds cover show, reward and close, in that order.
        runFor(5);
        assertEquals(Arrays.asList("rewardVideoCallBack onShow", "rewardVideoCallBack onReward", "rewardVideoCallBack onClose"), toDart);
    }
}
