// Stand-in for Flutter's DartExecutor (the Flutter engine is a host that can't be had here): the
// engine's messenger, with the Dart side played in-process. A message sent to a channel goes to the
// handler set for that name; invokeMethod delivers a method call from the Dart side to the handler a
// MethodChannel set and returns what the handler answered.
package io.flutter.embedding.engine.dart;

import callbacks.BridgeCallHandler;

import channel.BridgeCall;
import channel.BridgeResult;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> messageHandlers = new HashMap<>();
    private final Map<String, BridgeCallHandler> methodHandlers = new HashMap<>();

    @Override
    public void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    /**
     * A channel with no handler replies null, as Flutter does.
     */
    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        BinaryMessageHandler handler = this.messageHandlers.get(channel);
        if (handler != null) {
            handler.onMessage(message, callback != null ? callback : reply -> {
            });
        } else if (callback != null) {
            callback.reply(null);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        this.messageHandlers.put(channel, handler);
    }

    public void setMethodCallHandler(String channel, BridgeCallHandler handler) {
        this.methodHandlers.put(channel, handler);
    }

    /**
     * Delivers a call as the Dart side does. A channel with no handler answers not implemented, and an
     * exception thrown by the handler answers as the error "error" with its message.
     */
    public Answer invokeMethod(String channel, String method, Object arguments) {
        Answer answer = new Answer();
        BridgeCallHandler handler = this.methodHandlers.get(channel);
        if (handler == null) {
            answer.notImplemented();
            return answer;
        }
        try {
            handler.onCall(new BridgeCall(method, arguments), answer);
        } catch (Exception e) {
            answer.error("error", e.getMessage(), null);
        }
        return answer;
    }

    /**
     * What the handler answered; count says how many times it answered (a late answer raises it).
     */
    public static class Answer implements BridgeResult {
        public int count;
        public Object value;
        public String errorCode;
        public String errorMessage;
        public Object errorDetails;
        public boolean notImplemented;

        @Override
        public void success(Object result) {
            this.count++;
            this.value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            this.count++;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            this.errorDetails = errorDetails;
        }

        @Override
        public void notImplemented() {
            this.count++;
            this.notImplemented = true;
        }
    }
}
