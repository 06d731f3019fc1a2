/*
 * Robolectric tests of how FirstFragment handles the result of a media pick: each test calls
 * onActivityResult through pick with the fragment's own request code, then reads getMMediaPath.
 * The casting test also sets renderer names through a system property, initializes DLNAManager,
 * and reads the casts back from log tag "DLNA", where DLNAPlayer records each successful play.
 * tearDown destroys the shared DLNAManager after every test, so its devices, listeners and local
 * server do not carry into the next test.
 */
package com.example.testlecast;

import static android.app.Activity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.database.*;
import android.net.Uri;
import android.os.Looper;
import com.ykbjson.lib.screening.DLNAManager;
import com.ykbjson.lib.screening.listener.DLNAStateCallback;
import java.io.File;
import java.util.*;
import java.util.stream.Collectors;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class FirstFragmentTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test, so every test gets a fresh fragment whose path
     * starts empty.
     */
    final FirstFragment ff = new FirstFragment(ctx);

    @After public void tearDown() { DLNAManager.getInstance().destroy(); }

    void pick(int result, Uri uri) {
        ff.onActivityResult(ff.getCODE_REQUEST_MEDIA(), result, new Intent().setData(uri));
    }

    /**
     * Each entry has the form "<renderer> plays <uri>", one per successful start.
     */
    List<String> casts() {
        return ShadowLog.getLogsForTag("DLNA").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test public void pickedFileIsStoredAndCastToStarRendererOnly() throws Exception {
        // Two renderers are offered, and the last assertion requires that only the first one
        // played the file.
        System.setProperty("dlna.renderers", "客厅星空,Bedroom");
        DLNAManager.getInstance().init(ctx, new DLNAStateCallback() {
            public void onConnected() {}
            public void onDisconnected() {}
        });
        String path = tmp.newFile("a.mp4").getPath();
        pick(RESULT_OK, Uri.fromFile(new File(path)));
        assertEquals(path, ff.getMMediaPath());
        // Waits up to ten seconds for the first cast, then sleeps and idles again so a late second
        // cast would show up and fail the exact-list check.
        Backend.await(() -> !casts().isEmpty());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("客厅星空 plays " + path), casts());
    }

    /**
     * Answers every query with a single _data row, so a content uri resolved through that column
     * yields /sdcard/v.mp4.
     */
    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {"_data"});
            c.addRow(new Object[] {"/sdcard/v.mp4"});
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test public void contentUriResolvesThroughContentResolver() {
        Robolectric.buildContentProvider(Media.class).create("media");
        pick(RESULT_OK, Uri.parse("content://media/external/video/media/7"));
        assertEquals("/sdcard/v.mp4", ff.getMMediaPath());
    }

    /**
     * Expects the path to stay at its initial empty string both for a cancelled pick and for a
     * content uri whose authority has no provider.
     */
    @Test public void cancelledOrUnresolvedPickLeavesPathUnchanged() {
        pick(RESULT_CANCELED, Uri.fromFile(new File("/sdcard/x.mp4")));
        pick(RESULT_OK, Uri.parse("content://nothing/video/1"));
        assertEquals("", ff.getMMediaPath());
    }
}
