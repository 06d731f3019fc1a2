// Stand-in for the DLNA library's DLNAManager: renderers come from the system property dlna.renderers.
package com.ykbjson.lib.screening;

import android.content.Context;
import com.sun.net.httpserver.HttpServer;
import com.ykbjson.lib.screening.bean.DeviceInfo;
import com.ykbjson.lib.screening.listener.*;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.*;

public class DLNAManager {
    private static final DLNAManager INSTANCE = new DLNAManager();
    private final List<DLNARegistryListener> listeners = new ArrayList<>();
    private final List<DeviceInfo> devices = new ArrayList<>();
    private DLNAStateCallback state;
    private HttpServer server;
    private volatile File root;

    public static DLNAManager getInstance() { return INSTANCE; }

    /** Names listed in the setting, comma-separated. */
    static List<String> renderers() {
        List<String> names = new ArrayList<>();
        for (String n : System.getProperty("dlna.renderers", "").split(","))
            if (!n.trim().isEmpty()) names.add(n.trim());
        return names;
    }

    public void init(Context context, DLNAStateCallback callback) {
        state = callback;
        startBrowser();
        // Connection is reported before init returns, whereas the library reports it only once its
        // UPnP service is bound.
        if (callback != null) callback.onConnected();
    }

    public void registerListener(DLNARegistryListener l) {
        listeners.add(l);
        l.onDeviceChanged(new ArrayList<>(devices));
    }

    /** Searches again and delivers the list to every listener. */
    public void startBrowser() {
        // Unlike the library, which searches the network over UPnP, devices come only from
        // dlna.renderers, and each uuid is derived from the name, so it stays the same on every
        // search.
        devices.clear();
        for (String n : renderers())
            devices.add(new DeviceInfo(n, "uuid:" + UUID.nameUUIDFromBytes(n.getBytes())));
        for (DLNARegistryListener l : new ArrayList<>(listeners)) l.onDeviceChanged(new ArrayList<>(devices));
    }

    /** A search here ends at once, so there is nothing to stop; the list stays as found. */
    public void stopBrowser() {}

    public void destroy() {
        listeners.clear();
        devices.clear();
        if (server != null) server.stop(0);
        server = null;
        DLNAStateCallback s = state;
        state = null;
        if (s != null) s.onDisconnected();
    }

    /** Serves the files of dir by name over HTTP on 127.0.0.1. */
    public synchronized void initLocalMediaServer(String dir) {
        root = new File(dir);
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", ex -> {
            String name = ex.getRequestURI().getPath().substring(1);
            File f = new File(root, name);
            boolean ok = !name.contains("/") && !name.contains("..") && f.isFile();
            ex.sendResponseHeaders(ok ? 200 : 404, ok ? f.length() : -1);
            if (ok) try (OutputStream out = ex.getResponseBody()) { Files.copy(f.toPath(), out); }
            ex.close();
        });
        server.start();
    }

    public static String getLocalHttpServerAddress(Context context) {
        HttpServer s = INSTANCE.server;
        return s == null ? null : "http://127.0.0.1:" + s.getAddress().getPort();
    }
}
