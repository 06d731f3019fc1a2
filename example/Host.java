/*
 * Drives the two Flutter plug-ins under Robolectric with no Flutter engine. A Robolectric Activity
 * hosts the plug-ins' three platform views, and a BinaryMessenger built here prints everything the
 * plug-ins send toward Dart. Each -Dcalls entry is either sent into a plug-in channel or, for
 * pick, handed to FirstFragment as a media result. After every entry, pump() advances the main
 * looper so that replies, Toasts and DLNA renderer log lines print under that entry.
 */
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.almedor.cling.ClingPlugin;
import com.almedor.luwa_sdk_feiniao.LuwaSdkFeiniaoPlugin;
import com.example.testlecast.FirstFragment;
import com.ykbjson.lib.screening.DLNAManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformViewRegistry;

import static org.robolectric.Shadows.shadowOf;

/**
 * The example host: it does the Flutter engine's part for the two plug-ins on Robolectric's
 * Android. It attaches both plug-ins, shows the three ad views as a Dart page would, then sends the
 * calls of -Dcalls ("channel method key=value ...;" each; digits give an int) and prints each reply,
 * each call a plug-in sends to Dart, each Toast and what the renderers play. "pick FILE" hands FILE to FirstFragment as the
 * media picker's result. With -Dlog=1 the log lines are printed too.
 */
@RunWith(RobolectricTestRunner.class)
public class Host {

    /**
     * Count of Toasts already printed, kept across pump() calls so that each Toast is printed
     * once.
     */
    private int toasts;
    /**
     * Index of the next DLNA-tagged log line to print, kept across pump() calls like toasts.
     */
    private int casts;

    @Test
    public void run() throws Exception {
        // Any non-empty -Dlog value, even 0, sends Robolectric's log output to stdout.
        if (!System.getProperty("log", "").isEmpty()) {
            ShadowLog.stream = System.out;
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BinaryMessenger messenger = new BinaryMessenger((channel, call) ->
                System.out.println("  -> Dart " + channel + " " + call.method + " " + call.arguments));
        PlatformViewRegistry registry = new PlatformViewRegistry();
        FlutterPluginBinding binding = new FlutterPluginBinding(RuntimeEnvironment.getApplication(), messenger, registry);
        new LuwaSdkFeiniaoPlugin().onAttachedToEngine(binding);
        new ClingPlugin().onAttachedToEngine(binding);
        // The activity is handed over after both plug-ins attach and before any view is created or
        // any call is sent.
        LuwaSdkFeiniaoPlugin.Companion.set_activity(activity);
        ViewGroup page = activity.findViewById(android.R.id.content);
        String[] views = {"xg_advert_view", "xg_advert_view2", "xg_advert_view3"};
        // Each view id is its index, so the three view types get ids 0, 1 and 2 in that order.
        for (int i = 0; i < views.length; i++) {
            page.addView(registry.createView(views[i], activity, i).getView());
        }
        FirstFragment fragment = new FirstFragment(activity);
        // The casting screen's activity starts the DLNA search for it.
        DLNAManager.getInstance().init(activity, null);
        // An empty -Dcalls yields one empty entry, which splits to a single word and is skipped; a
        // trailing semicolon is handled the same way.
        for (String line : System.getProperty("calls", "").split(";")) {
            String[] words = line.trim().split("\\s+");
            if (words.length < 2) {
                continue;
            }
            Map<String, Object> args = new HashMap<>();
            for (int i = 2; i < words.length; i++) {
                String[] kv = words[i].split("=", 2);
                // A value that is an optional minus followed by digits becomes an Integer: w=300
                // gives 300, n=-5 gives -5, and id=a1 stays a String. A digit run beyond int range
                // throws NumberFormatException. Splitting at the first = keeps any later = signs
                // inside the value.
                args.put(kv[0], kv[1].matches("-?\\d+") ? (Object) Integer.valueOf(kv[1]) : kv[1]);
            }
            System.out.println(line.trim());
            if (words[0].equals("pick")) {
                Intent data = new Intent().setData(Uri.fromFile(new File(words[1])));
                // For pick only words[1], the file path, is used; the arguments parsed above are
                // ignored.
                fragment.onActivityResult(fragment.getCODE_REQUEST_MEDIA(), Activity.RESULT_OK, data);
                System.out.println("  picked " + fragment.getMMediaPath());
            } else {
                messenger.send(words[0], new MethodCall(words[1], args), new MethodChannel.Result() {
                    public void success(Object result) {
                        System.out.println("  reply " + result);
                    }

                    public void error(String code, String message, Object details) {
                        System.out.println("  error " + code + " " + message);
                    }

                    public void notImplemented() {
                        System.out.println("  notImplemented");
                    }
                });
            }
            // Pumping after each entry keeps that entry's replies and side effects printed beneath
            // it.
            pump();
        }
    }

    /** Runs the main looper about ten seconds of its clock while network threads answer. */
    private void pump() throws InterruptedException {
        // Forty rounds of 250 ms give 10 s of looper time, while the 25 ms real sleeps give
        // background threads about one second to post their results.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            // Prints the latest Toast's text once for each Toast counted since the last check.
            while (ShadowToast.shownToastCount() > toasts) {
                System.out.println("  Toast " + ShadowToast.getTextOfLatestToast());
                toasts++;
            }
            for (; casts < ShadowLog.getLogsForTag("DLNA").size(); casts++) {
                System.out.println("  renderer " + ShadowLog.getLogsForTag("DLNA").get(casts).msg);
            }
        }
    }
}
