/*
 * Launches the Python server script once per JVM on port 0 and takes its URL from the first output
 * line, starting at "http". Later calls reuse that URL, and a shutdown hook ends the process.
 * await lets a test poll a condition while work posted to the main looper keeps running.
 */
package testsupport;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

import app.net.HttpBaseApi;

import static org.robolectric.Shadows.shadowOf;

/** Starts the SDK backend stand-in once for the run, points HttpBaseApi at it, and waits on the main looper. */
public final class Backend {

    private static String url;

    public static synchronized String start() throws Exception {
        if (url == null) {
            Process server = new ProcessBuilder("python3", "stubs/backend/server.py", "0").redirectErrorStream(true).start();
            String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            url = line.substring(line.indexOf("http"));
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        }
        HttpBaseApi.baseUrl = url;
        return url;
    }

    /** Runs the main looper until done holds, for ten seconds of real time at most. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // On timeout it returns without error, so the caller's own assertion must catch the
        // failure.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
