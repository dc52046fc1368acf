// Stand-in for the Flutter engine's DartExecutor, which runs no Dart: as the app's BinaryMessenger it routes
// what the Dart side sends on a channel to the handler that the app set there (an empty reply where none
// is set), and what the app sends to the Dart-side handler that a run or a test sets (a null reply where
// none is set).
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public final class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    private DartHandler dartHandler;

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        BinaryReply reply = callback != null ? callback : ignored -> { };
        if (dartHandler == null) {
            reply.reply(null);
        } else {
            dartHandler.onMessage(channel, message, reply);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** The Dart side sends a message on a channel; the app's handler there answers through reply. */
    public void handleMessageFromDart(String channel, ByteBuffer message, BinaryReply reply) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(message, reply);
        }
    }

    /** Sets what plays the Dart side for messages the app sends. */
    public void setDartHandler(DartHandler handler) {
        dartHandler = handler;
    }

    public interface DartHandler {
        void onMessage(String channel, ByteBuffer message, BinaryReply reply);
    }
}
