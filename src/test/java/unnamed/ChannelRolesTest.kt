/*
 * Covers two channel roles. SdkBridge built with 10 is a binary message handler: it decodes with
 * the channel's codec, calls a MessageHandlerImpl and encodes that handler's answer. SdkBridge
 * over a ChannelNode is an event stream that sends to Dart only while Dart listens. The event
 * tests run on a bare DartExecutor with DartSide playing Dart, so dart.received lists exactly what
 * the host sent.
 */
package unnamed

import com.ixlavia.app.DartSide
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.StandardMessageCodec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class ChannelRolesTest {
    private val codec = StandardMessageCodec()
    private val channel = ChannelInfo("xdy/echo", codec)

    /**
     * Returns whether the reply callback ran, paired with the decoded answer; a null answer buffer
     * decodes to null.
     */
    private fun dispatch(handler: MessageHandlerImpl, message: Any?): Pair<Boolean, Any?> {
        var answered = false
        var answer: ByteBuffer? = null
        SdkBridge(10, handler, channel).handleMessage(codec.encodeMessage(message)) {
            answered = true
            answer = it
        }
        return answered to codec.decodeMessage(answer)
    }

    // Job 6: a message is decoded for the handler and its answer encoded with the channel's codec.
    @Test
    fun handlerAnswersThroughTheChannelCodec() {
        val reply = dispatch({ message, reply -> reply.sendReply(listOf("echo", message)) }, mapOf("n" to 1L))
        assertEquals(true to listOf("echo", mapOf("n" to 1L)), reply)
    }

    @Test
    fun failingHandlerGetsANullReply() {
        // A throwing handler still gets a reply, an empty one, so the sender is not left waiting.
        assertEquals(true to null, dispatch({ _, _ -> throw IllegalStateException("boom") }, "hi"))
    }

    private val executor = DartExecutor()
    private val dart = DartSide(executor)
    private val events = "xdy/events"

    // Job 7: with Dart listening, events reach it as maps that carry the event name.
    @Test
    fun eventsReachTheListeningSide() {
        // Listen and cancel arrive as method calls on the stream's own channel name.
        val bridge = SdkBridge(ChannelNode(events, target = executor))
        assertEquals(listOf(null), dart.call(events, "listen").value)
        bridge.sendEvent("a", HashMap<Any, Any>())
        val params = hashMapOf<Any, Any>("id" to 7L, "event" to "old")
        // What is sent has event set to b, yet params still holds old afterwards, so the caller's
        // map is left as it was.
        bridge.sendEvent("b", params)

        // Each event goes out as a success envelope: a one-element list holding the map.
        assertEquals(listOf(events to listOf(mapOf("event" to "a")), events to listOf(mapOf("id" to 7L, "event" to "b"))),
            dart.received)
        assertEquals(hashMapOf<Any, Any>("id" to 7L, "event" to "old"), params)
    }

    @Test
    fun withoutASinkEventsAreDropped() {
        val bridge = SdkBridge(ChannelNode(events, target = executor))
        // Before listen and after cancel there is no sink, so both events are dropped and nothing
        // is sent.
        bridge.sendEvent("early", HashMap<Any, Any>())
        dart.call(events, "listen")
        dart.call(events, "cancel")
        bridge.sendEvent("late", HashMap<Any, Any>())
        assertEquals(emptyList<Any>(), dart.received)
    }

    @Test
    fun disposeEndsTheStreamOnceAndDetaches() {
        val bridge = SdkBridge(ChannelNode(events, target = executor))
        dart.call(events, "listen")
        // The first dispose sends the end-of-stream message, which decodes as null. The second
        // dispose and the later event send nothing.
        bridge.dispose()
        bridge.dispose()
        bridge.sendEvent("after", HashMap<Any, Any>())
        assertEquals(listOf(events to null), dart.received)
        // After dispose, listen is answered with null, as for a channel with no handler.
        val listen = dart.call(events, "listen")
        assertTrue(listen.answered)
        assertEquals(null, listen.value)
    }

    @Test
    fun disposeOfAReplacedSinkSendsNothing() {
        val bridge = SdkBridge(ChannelNode(events, target = executor))
        dart.call(events, "listen")
        val first = bridge.secondary
        dart.call(events, "listen")
        // Putting back the sink that the second listen replaced leaves dispose holding a sink that
        // is no longer current, and nothing reaches Dart.
        bridge.secondary = first
        bridge.dispose()
        assertEquals(emptyList<Any>(), dart.received)
    }
}
