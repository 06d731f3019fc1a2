package io.flutter.plugin.common;

/** Stand-in for the Flutter engine's MethodChannel: a named channel over a BinaryMessenger. */
public class MethodChannel {

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMethodCallHandler(name, handler);
    }

    /** Sends a call to Dart. */
    public void invokeMethod(String method, Object arguments) {
        // Flutter encodes the call with the channel's codec; here the MethodCall object itself is
        // passed.
        messenger.toDart(name, new MethodCall(method, arguments));
    }
}
