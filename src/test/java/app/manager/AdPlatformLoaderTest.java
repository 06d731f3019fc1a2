/*
 * Robolectric tests of AdPlatformLoader against platforms started through SdkInitManager with a
 * hand-built AdConfig. The Events listener records each loader callback as a short string in
 * events, and full error messages in errors. Each test then moves the main looper forward so
 * delayed callbacks fire. The recorded strings are compared with expected lists: which ad kinds
 * each platform shows, the order of reward and close, how many errors a failing loader reports,
 * and that failures with null listeners throw nothing.
 */
package app.manager;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.liuguilin.topflowengine.entity.ErrorMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.ad.engine.config.AdConfig;
import app.ad.engine.core.AdErrorMapper;
import app.ad.listener.BannerListener;
import app.ad.listener.ExpressListener;
import app.ad.listener.FullScreenListener;
import app.ad.listener.InterstitialListener;
import app.ad.listener.RewardListener;
import app.ad.listener.SplashListener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdPlatformLoaderTest {

    /**
     * Shared by every test through the inner listener; cleared before each check that needs a
     * fresh list.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * One listener serves every ad kind, since Events implements each listener interface.
     */
    private final Events listener = new Events();
    private Activity activity;
    private FrameLayout layout;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new FrameLayout(activity);
    }

    /** Starts the platforms with one position id for every ad kind ("" for none) and the given attempt count. */
    private void init(int requestCount, String posId, int... platforms) {
        AdConfig config = new AdConfig();
        config.platformOrders = new ArrayList<>();
        config.platformConfigs = new ArrayList<>();
        config.requestCount = requestCount;
        for (int platform : platforms) {
            AdConfig.AdConfigItem item = new AdConfig.AdConfigItem();
            item.platform = platform;
            item.appId = "app" + platform;
            // One id for every kind lets a single argument change all kinds at once.
            item.splashPosId = item.rewardPosId = item.feedPosId = item.interstitialPosId = item.fullScreenPosId = posId;
            item.bannerPosIds = Collections.singletonList(posId);
            // Platforms keep the order given, so the first argument becomes the first entry of
            // platformOrders.
            config.platformOrders.add(platform);
            config.platformConfigs.add(item);
        }
        // No listener is passed; the tests only check the loaders that run afterwards.
        SdkInitManager.getInstance().init(RuntimeEnvironment.getApplication(), "test", config, false, null);
    }

    /**
     * Order matters: showEveryKind returns one entry per kind in this order, which the expected
     * lists follow.
     */
    private static final List<String> KINDS = Arrays.asList("splash", "banner", "express", "reward", "full", "interstitial");

    private void show(AdPlatformLoader loader, String kind) {
        switch (kind) {
            case "splash": loader.showSplash(activity, layout, listener); break;
            case "banner": loader.showBanner(activity, layout, 300, 200, listener); break;
            case "express": loader.showExpress(activity, layout, 300, listener); break;
            case "reward": loader.showRewardVideo(activity, "u1", listener); break;
            case "full": loader.showFullScreen(activity, true, listener); break;
            // Any other kind, here only "interstitial", falls to showInterstitial.
            default: loader.showInterstitial(activity, layout, listener); break;
        }
        // Half a second of main looper time lets the loader's early callbacks run before the
        // caller reads events; later ones stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Each kind on a new loader of the platform: "show<platform>" where supported, else the error code. */
    private List<String> showEveryKind(int platform) {
        List<String> firsts = new ArrayList<>();
        for (String kind : KINDS) {
            events.clear();
            // A new loader with one attempt for each kind keeps one kind's attempts from spilling
            // into the next.
            show(new AdPlatformLoader(platform, 1), kind);
            // Only the first recorded event counts, for example show0 even if a close follows; an
            // empty list gives "none".
            firsts.add(events.isEmpty() ? "none" : events.get(0));
            // Four more seconds drain the ad's later callbacks, such as close, so they don't land
            // in the next kind's list after the clear.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        }
        return firsts;
    }

    @Test
    public void eachPlatformShowsTheKindsItSupports() {
        // All four platforms are started, so each loader below finds its config.
        init(1, "pos", 0, 1, 7, 9);
        // Each list has one entry per KINDS position; for example, platform 7's third entry,
        // express, is expected to fail with error18005.
        assertEquals(Arrays.asList("show0", "show0", "show0", "show0", "show0", "show0"), showEveryKind(0));
        assertEquals(Arrays.asList("show1", "show1", "show1", "show1", "show1", "error18005"), showEveryKind(1));
        assertEquals(Arrays.asList("show7", "show7", "error18005", "show7", "show7", "show7"), showEveryKind(7));
        assertEquals(Arrays.asList("show9", "error18005", "error18005", "show9", "error18005", "error18005"), showEveryKind(9));
        // Platform 3 is not in the config, and every kind is expected to fail with the same code.
        assertEquals(Collections.nCopies(6, "error18005"), showEveryKind(3));
    }

    @Test
    public void rewardVideoRewardsTheUserAndCloses() {
        init(1, "pos", 0, 7, 9);
        for (int platform : new int[]{0, 7, 9}) {
            events.clear();
            show(new AdPlatformLoader(platform, 1), "reward");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            // Each platform must report show, then the reward with the user id given to
            // showRewardVideo, then close, with nothing in between.
            assertEquals(Arrays.asList("show" + platform, "reward u1", "close" + platform), events);
        }
    }

    @Test
    public void failuresRestartUntilTheSharedAttemptsAreUsedUp() {
        // One loader serves two kinds below, so any attempt count it keeps is shared between them.
        // Each show must still end in exactly one reported error, not one per attempt.
        init(2, "", 0);
        AdPlatformLoader loader = new AdPlatformLoader(0, 3);
        show(loader, "splash");
        show(loader, "reward");
        assertEquals(Arrays.asList("error12345", "error12345"), events);
        events.clear();
        // Even zero attempts must give one error report rather than silence.
        show(new AdPlatformLoader(0, 0), "banner");
        assertEquals(Arrays.asList("error12345"), events);
    }

    @Test
    public void finalErrorsAreReportedWithoutRestart() {
        init(1, "", 1, 7);
        AdPlatformLoader loader = new AdPlatformLoader(7, 5);
        show(loader, "splash");
        assertEquals(Arrays.asList("error4001 广告配置错误"), messages());
        // With 5 attempts the loader is expected to reach restartCount 4, while the listener sees
        // a single error with its message.
        assertEquals(4, loader.restartCount);
        // Checks AdErrorMapper on its own, with no loader involved.
        assertEquals(0, AdErrorMapper.mapError(5004).errorCode);
    }

    @Test
    public void bannerWithoutPositionIdsIsNotSupported() {
        init(1, "pos", 1);
        // Clearing the ids on the platform's manager singleton after init leaves the express call
        // none to use; the test expects error67890.
        app.sdk.ylh.YlhAdManager.getInstance().adIds.bannerPosIds = null;
        show(new AdPlatformLoader(1, 1), "express");
        assertEquals(Arrays.asList("error67890"), events);
    }

    @Test
    public void failuresWithoutListenersAreDropped() {
        init(2, "", 1, 0);
        // Every listener here is null, and there are no asserts: the test passes as long as
        // nothing throws while these failures run on the main looper.
        app.sdk.csj.CsjAdManager.getInstance().showSplashAd(activity, layout, null, null);
        app.sdk.ylh.YlhAdManager ylh = app.sdk.ylh.YlhAdManager.getInstance();
        ylh.showSplashAd(activity, layout, null, null);
        ylh.showRewardVideoAd(activity, "u1", null, null);
        ylh.showExpressAd(activity, layout, 300, null, null);
        ylh.loadFullScreenVideoAd(activity, true, null, null);
        ylh.showBannerAd(activity, layout, 300, 200, null, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Full messages are kept beside events, which holds only codes; messages() reads them.
     */
    private final List<ErrorMessage> errors = new ArrayList<>();

    private List<String> messages() {
        List<String> out = new ArrayList<>();
        // For example, code 4001 and its text become one string joined by a space.
        errors.forEach(e -> out.add("error" + e.errorCode + " " + e.errorMessage));
        return out;
    }

    /**
     * Appends one string per callback, tagged with the type the loader reports; for example,
     * onShow(7) adds show7.
     */
    private class Events implements SplashListener, BannerListener, ExpressListener, RewardListener, FullScreenListener, InterstitialListener {
        public void onShow(int type) {
            events.add("show" + type);
        }

        public void onClick(int type) {
            events.add("click" + type);
        }

        public void onClose(int type) {
            events.add("close" + type);
        }

        /**
         * Records both the whole message and a string with only the code.
         */
        public void onError(ErrorMessage message) {
            errors.add(message);
            events.add("error" + message.errorCode);
        }

        public void onTimeout() {
            events.add("timeout");
        }

        public void onSkip() {
            events.add("skip");
        }

        public void onRewardVerify(boolean isReward, String rewardInfo) {
            // A granted reward records its text; for example, the reward test expects "reward u1"
            // for user u1.
            events.add(isReward ? "reward " + rewardInfo : "no reward");
        }
    }
}
