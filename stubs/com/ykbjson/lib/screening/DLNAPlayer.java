// Stand-in for the DLNA library's DLNAPlayer: a cast succeeds when the renderer could fetch the uri.
package com.ykbjson.lib.screening;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.ykbjson.lib.screening.bean.*;
import com.ykbjson.lib.screening.listener.*;
import java.io.*;
import java.net.*;
import org.fourthline.cling.model.action.ActionInvocation;

public class DLNAPlayer {
    private static final int CONNECTED = 100000, UNKNOWN_DEVICE = 100001, NOT_CONNECTED = 1, UNREACHABLE = 2;
    private final Handler main = new Handler(Looper.getMainLooper());
    private DLNADeviceConnectListener listener;
    private DeviceInfo device;
    private MediaInfo media;

    public DLNAPlayer(Context context) {}

    public void setConnectListener(DLNADeviceConnectListener l) { listener = l; }

    public void connect(DeviceInfo d) {
        // Only names listed in dlna.renderers connect; any other device gets UNKNOWN_DEVICE.
        device = d != null && DLNAManager.renderers().contains(d.getName()) ? d : null;
        if (listener != null) listener.onConnect(d, device != null ? CONNECTED : UNKNOWN_DEVICE);
    }

    public void disconnect() {
        DeviceInfo d = device;
        device = null;
        if (d != null && listener != null) listener.onDisconnect(d, 0, CONNECTED);
    }

    public void setDataSource(MediaInfo m) { media = m; }

    public void stop(DLNAControlCallback cb) {
        if (device != null) cb.onSuccess(new ActionInvocation());
        else cb.onFailure(new ActionInvocation(), NOT_CONNECTED, "no renderer connected");
    }

    /** Fetches the uri on a background thread and answers on the main thread. */
    public void start(DLNAControlCallback cb) {
        DeviceInfo d = device;
        String uri = media == null ? null : media.getUri();
        // Unlike the library, which sends a play action to the renderer, success here only means
        // the uri could be read: either a readable local file or an http(s) reply with a 2xx
        // status.
        new Thread(() -> {
            String err = d == null ? "no renderer connected" : uri == null ? "no data source" : fetch(uri);
            main.post(() -> {
                if (err == null) Log.i("DLNA", d.getName() + " plays " + uri);
                if (err == null) cb.onSuccess(new ActionInvocation());
                else cb.onFailure(new ActionInvocation(), d == null ? NOT_CONNECTED : UNREACHABLE, err);
            });
        }).start();
    }

    /** null when the renderer could read uri, else why not. */
    private static String fetch(String uri) {
        if (!uri.matches("(?i)https?://.*")) {
            File f = new File(uri);
            return f.isFile() && f.canRead() ? null : "cannot read " + uri;
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(uri).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            try {
                int code = c.getResponseCode();
                if (code / 100 != 2) return "HTTP " + code + " for " + uri;
                try (InputStream in = c.getInputStream()) { in.read(new byte[1024]); }
                return null;
            } finally {
                c.disconnect();
            }
        } catch (IOException | RuntimeException e) {
            return e.toString();
        }
    }
}
