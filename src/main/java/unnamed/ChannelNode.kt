package unnamed

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/** Hears when Dart starts listening to an event stream (with the sink to send on) and when it stops. */
interface EventStreamHandler {
    fun setSink(arguments: Any?, sink: StreamSink?)

    fun onCancel()
}

/**
 * A node of an event channel. The channel's own node holds the channel name in [slot] and the messenger in
 * [target]; the node that serves one stream handler holds its current sink in [slot] and the channel's
 * node in [parent].
 */
class ChannelNode(val slot: Any?, val parent: ChannelNode? = null, val target: Any? = null) {
    /**
     * Makes [handler] the stream handler of this channel, or removes the handler with null. Dart's
     * "listen" ends the stream before and hands the handler a new sink; "cancel" ends the current one.
     */
    fun attach(handler: EventStreamHandler?) {
        val messenger = target as BinaryMessenger
        if (handler == null) {
            messenger.setMessageHandler(slot as String, null)
            return
        }
        val stream = ChannelNode(AtomicReference<StreamSink?>(), this)
        messenger.setMessageHandler(slot as String) { message, reply -> stream.onRequest(handler, message, reply) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun onRequest(handler: EventStreamHandler, message: ByteBuffer?, reply: BinaryMessenger.BinaryReply) {
        val call = CODEC.decodeMessage(message) as List<Any?>
        val current = slot as AtomicReference<StreamSink?>
        when (call[0]) {
            "listen" -> {
                if (current.getAndSet(null) != null) handler.onCancel()
                val sink = StreamSink(this)
                current.set(sink)
                handler.setSink(call[1], sink)
                reply.reply(CODEC.encodeMessage(listOf(null)))
            }
            "cancel" -> if (current.getAndSet(null) == null) {
                reply.reply(CODEC.encodeMessage(listOf("error", "No active stream to cancel", null)))
            } else {
                handler.onCancel()
                reply.reply(CODEC.encodeMessage(listOf(null)))
            }
            else -> reply.reply(null)
        }
    }

    companion object {
        /** Events go to Dart as [event]; the end of the stream is an empty message. */
        val CODEC = StandardMessageCodec()
    }
}

/** Sends one stream's events to Dart while it is the current stream of its [node] and not closed. */
class StreamSink(val node: ChannelNode) {
    val closed = AtomicBoolean()

    fun success(event: Any?) {
        if (closed.get() || (node.slot as AtomicReference<*>).get() !== this) return
        val channel = node.parent!!
        (channel.target as BinaryMessenger).send(channel.slot as String, ChannelNode.CODEC.encodeMessage(listOf(event)))
    }
}
