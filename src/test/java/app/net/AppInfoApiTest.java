/*
 * Tests AppInfoApi against the local test backend whose address setUp gets from Backend.start. The
 * call helper turns each callback-style request into a returned value, either the data text or the
 * ErrorMessage, by waiting for either callback, so tests can assert on answers inline. kept reads
 * back what the backend stored under a name, which lets tests check upload requests from the
 * server side.
 */
package app.net;

import static org.junit.Assert.*;

import app.ad.engine.core.AdGlobals;
import com.liuguilin.topflowengine.entity.ErrorMessage;
import com.liuguilin.topflowengine.impl.OnHttpListener;
import java.util.function.Consumer;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
public class AppInfoApiTest {
    private final AppInfoApi api = AppInfoApi.getInstance();
    private String url;

    @Before
    public void setUp() throws Exception {
        url = Backend.start();
        // The event test expects this id in the stored event, although commitEvent is not given
        // one.
        AdGlobals.appId = "ylh_demo";
    }

    /** Answer of one request: the data text, or the ErrorMessage. */
    static Object call(Consumer<OnHttpListener> request) throws Exception {
        // A one-element array, so the anonymous listener can write to it.
        Object[] r = new Object[1];
        request.accept(new OnHttpListener() {
            // Null data is replaced, so the slot still becomes non-null and the wait ends.
            public void onSuccess(String data) { r[0] = data == null ? "" : data; }
            public void onFail(ErrorMessage m) { r[0] = m; }
        });
        Backend.await(() -> r[0] != null);
        // If the slot is still empty after the wait, the test fails here.
        assertNotNull("no answer", r[0]);
        return r[0];
    }

    private JSONArray kept(String name) throws Exception {
        // The answer must be JSON array text, one entry per kept record.
        return new JSONArray((String) call(l -> api.requestUrl(url + "/" + name, l)));
    }

    @Test
    public void appConfigAndAppId() throws Exception {
        JSONObject config = new JSONObject((String) call(l -> api.requestAppConfig("ylh_demo", l)));
        assertEquals(1, config.getJSONArray("platformOrders").getInt(0));
        assertEquals("um5f8a1c2d3e4b", config.getString("appKey"));
        // An unknown app id must come back through onFail with code 404.
        assertEquals(404, ((ErrorMessage) call(l -> api.requestAppConfig("no_such_app", l))).errorCode);
        // The package name and the colon-separated string must resolve to ylh_demo.
        assertEquals("ylh_demo", call(l -> api.requestAppId("org.robolectric.default",
                "3A:9C:51:D0:7E:22:B4:6F:18:A5:C3:90:4D:E7:61:0B:F2:8C:35:A9", l)));
    }

    @Test
    public void userCodeAndServerBackUrl() throws Exception {
        assertFalse(((String) call(l -> api.requestUserCode("u1", l))).isEmpty());
        // The answer must carry the user id as a query parameter.
        assertTrue(((String) call(l -> api.requestServerBackUrl("u42", true, l))).contains("userId=u42"));
    }

    @Test
    public void dailyLifeAndEventAreKept() throws Exception {
        AdGlobals.eventCommitEnabled = true;
        // These answers are not checked; only the records the backend kept are.
        call(l -> api.uploadDailyLife("ylh_demo", l));
        call(l -> api.commitEvent(3, 2, 1, l));
        JSONArray daily = kept("daily"), events = kept("events");
        // The newest record is the last array entry.
        assertEquals("1.5.7", daily.getJSONObject(daily.length() - 1).getString("version"));
        JSONObject event = events.getJSONObject(events.length() - 1);
        assertEquals("ylh_demo", event.getString("appId"));
        assertEquals(3, event.getInt("tag"));
    }

    @Test
    public void disabledEventSendsNothing() throws Exception {
        // With the flag off, commitEvent must neither reach the backend nor call its listener.
        AdGlobals.eventCommitEnabled = false;
        int before = kept("events").length();
        boolean[] called = new boolean[1];
        api.commitEvent(3, 2, 1, new OnHttpListener() {
            public void onSuccess(String data) { called[0] = true; }
            public void onFail(ErrorMessage m) { called[0] = true; }
        });
        // A fixed wait, since no callback signals that nothing happened.
        Thread.sleep(300);
        assertEquals(before, kept("events").length());
        assertFalse(called[0]);
    }
}
