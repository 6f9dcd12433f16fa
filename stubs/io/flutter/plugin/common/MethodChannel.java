// Stand-in for Flutter's MethodChannel (the Flutter engine is a host that can't be had here): only
// what this project calls. It hands the handler to the engine's messenger under the channel name.
package io.flutter.plugin.common;

import callbacks.BridgeCallHandler;

import io.flutter.embedding.engine.dart.DartExecutor;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(BridgeCallHandler handler) {
        ((DartExecutor) this.messenger).setMethodCallHandler(this.name, handler);
    }
}
