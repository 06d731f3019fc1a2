package io.flutter.plugin.platform;

import android.content.Context;

/** Stand-in for the Flutter engine's PlatformViewFactory. */
public abstract class PlatformViewFactory {

    public abstract PlatformView create(Context context, int viewId, Object args);
}
