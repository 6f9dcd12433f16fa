// Stand-in for Flutter's BinaryMessenger (the Flutter engine is a host that can't be had here):
// only the members this project calls.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    void send(String channel, ByteBuffer message);

    void send(String channel, ByteBuffer message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }
}
