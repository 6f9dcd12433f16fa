// Stand-in for Flutter's FlutterEngine (the Flutter engine is a host that can't be had here):
// only what this project calls, the engine's messenger.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor getDartExecutor() {
        return this.dartExecutor;
    }
}
