/*
 * Tests ClingPlugin over a fake BinaryMessenger. send calls the cling channel and returns the
 * reply, while calls the plugin makes toward Dart collect in dart. setUp names two renderers
 * through the dlna.renderers property, and init is expected to report them to Dart. The play tests
 * wait for the toast that reports the cast outcome, and tearDown destroys the DLNAManager
 * singleton so its state does not carry into the next test.
 */
package com.almedor.cling;

import static org.junit.Assert.*;

import android.os.Build;
import com.ykbjson.lib.screening.DLNAManager;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.plugin.common.*;
import java.io.File;
import java.util.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class ClingPluginTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    final List<MethodCall> dart = new ArrayList<>();
    final BinaryMessenger m = new BinaryMessenger((ch, c) -> dart.add(c));

    @Before public void setUp() {
        System.setProperty("dlna.renderers", "客厅星空,Bedroom");
        new ClingPlugin().onAttachedToEngine(new FlutterPluginBinding(RuntimeEnvironment.getApplication(), m, null));
    }

    @After public void tearDown() { DLNAManager.getInstance().destroy(); }

    Object send(String method, Object args) {
        // Stays "no reply" if no callback runs before send returns, so only synchronous replies
        // are seen.
        Object[] r = {"no reply"};
        m.send("cling", new MethodCall(method, args), new MethodChannel.Result() {
            public void success(Object o) { r[0] = o; }
            // Errors are reduced to their code.
            public void error(String c, String s, Object d) { r[0] = c; }
            public void notImplemented() { r[0] = "notImplemented"; }
        });
        return r[0];
    }

    void assertBrowse(Object devices) {
        // Only the most recent call toward Dart is checked.
        MethodCall c = dart.get(dart.size() - 1);
        assertEquals("on_browse", c.method);
        assertEquals(devices, c.arguments);
    }

    String play(File f) throws Exception {
        assertNull(send("init", null));
        // init must reply null before play; the media id names a renderer from the property.
        assertNull(send("play", Map.of("media_id", "客厅星空", "url", f.getPath())));
        // Waits for the plugin's toast, the only outcome the test reads.
        Backend.await(() -> ShadowToast.shownToastCount() > 0);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test public void initSendsRenderersAndVersionAnswers() {
        assertEquals("Android " + Build.VERSION.RELEASE, send("getPlatformVersion", null));
        send("init", null);
        assertBrowse(List.of(Map.of("mediaId", "客厅星空", "name", "客厅星空"),
                Map.of("mediaId", "Bedroom", "name", "Bedroom")));
    }

    @Test public void playOfLocalFileCastsThroughLocalServer() throws Exception {
        assertEquals("投屏成功", play(tmp.newFile("clip.mp4")));
        // The first DLNA log line must show the file served over loopback on some port, with its
        // file name as the path.
        assertTrue(ShadowLog.getLogsForTag("DLNA").get(0).msg
                .matches("客厅星空 plays http://127\\.0\\.0\\.1:\\d+/clip\\.mp4"));
    }

    @Test public void playOfUnreachableFileFails() throws Exception {
        // A file that does not exist must make the cast fail.
        assertEquals("投屏失败", play(new File(tmp.getRoot(), "missing.mp4")));
    }

    @Test public void disposeClearsDevicesAndDestroysManager() {
        send("init", null);
        assertNull(send("dispose", null));
        // dispose must push an empty device list to Dart.
        assertBrowse(List.of());
        List<Object> seen = new ArrayList<>();
        DLNAManager.getInstance().registerListener(seen::add);
        // A listener registered after dispose must at once receive one empty list.
        assertEquals(List.of(List.of()), seen);
    }
}
