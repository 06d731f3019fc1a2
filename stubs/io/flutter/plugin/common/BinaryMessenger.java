package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * Stand-in for the Flutter engine's messenger. It carries method calls both ways on the calling
 * thread: send() from the host, which plays Dart, to the plug-in's handler of a channel, and
 * MethodChannel.invokeMethod from a plug-in to the host's receiver.
 */
public class BinaryMessenger {

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final BiConsumer<String, MethodCall> dart;

    /** @param dart receives each call a plug-in sends to Dart, with its channel name */
    public BinaryMessenger(BiConsumer<String, MethodCall> dart) {
        this.dart = dart;
    }

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    void toDart(String channel, MethodCall call) {
        dart.accept(channel, call);
    }

    /** A call from Dart; a channel with no handler answers notImplemented. */
    public void send(String channel, MethodCall call, MethodChannel.Result result) {
        // Flutter's messenger passes encoded byte messages to handlers; here a MethodCall object
        // goes straight to the channel's handler.
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }
}
