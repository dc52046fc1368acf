package com.ixlavia.app

import android.os.Looper
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.StandardMessageCodec
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/** An object that the host sent to Dart by its identifier. */
data class DartRef(val identifier: Long)

/**
 * Plays the Dart side through the engine's messenger: sends method calls and messages as Dart would,
 * records what the app sends to Dart and answers it with [answer].
 */
class DartSide(val executor: DartExecutor) {
    class Reply {
        var answered = false
        var value: Any? = null
    }

    val received = mutableListOf<Pair<String, Any?>>()
    var answer: (String, Any?) -> Any? = { _, _ -> null }

    init {
        executor.setDartHandler { channel, message, reply ->
            val value = codec.decodeMessage(message)
            received += channel to value
            reply.reply(codec.encodeMessage(answer(channel, value)))
        }
    }

    /** A method call on a method channel; the reply is [result], [code, message, details] or null. */
    fun call(channel: String, method: String, arguments: Any? = null): Reply =
        send(channel, listOf(method, arguments))

    fun send(channel: String, message: Any?): Reply {
        val reply = Reply()
        executor.handleMessageFromDart(channel, codec.encodeMessage(message)) {
            reply.answered = true
            reply.value = codec.decodeMessage(it)
        }
        idle()
        return reply
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    companion object {
        /** The standard values, and the host's objects (type 128) as [DartRef]. */
        val codec = object : StandardMessageCodec() {
            override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? =
                if (type == 128.toByte()) DartRef(readValue(buffer) as Long) else super.readValueOfType(type, buffer)

            override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
                if (value is DartRef) {
                    stream.write(128)
                    super.writeValue(stream, value.identifier)
                } else {
                    super.writeValue(stream, value)
                }
            }
        }
    }
}
