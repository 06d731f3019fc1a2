package io.flutter.plugin.platform;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Flutter engine's PlatformViewRegistry: plug-ins register factories by view
 * type, and the host creates a view when a Dart page shows one of that type.
 */
public class PlatformViewRegistry {

    private final Map<String, PlatformViewFactory> factories = new HashMap<>();

    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewTypeId, factory) == null;
    }

    public PlatformView createView(String viewTypeId, Context context, int viewId) {
        // Always passes null args, where the engine passes the page's decoded creation parameters.
        return factories.get(viewTypeId).create(context, viewId, null);
    }
}
