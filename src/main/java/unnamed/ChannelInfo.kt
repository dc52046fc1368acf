package unnamed

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import java.nio.ByteBuffer

/** A message channel as its handlers see it: its name and the codec of its messages. */
class ChannelInfo(val name: String, val codec: MessageCodec<Any?>)

/** Takes a channel's raw messages and answers each through its reply. */
interface BinaryHandler {
    fun handleMessage(message: ByteBuffer?, reply: BinaryMessenger.BinaryReply)
}

/** Answers one message with a value. */
interface ReplyHandler {
    fun sendReply(message: Any?)
}

/** Handles a channel's decoded messages. */
fun interface MessageHandlerImpl {
    fun onMessage(message: Any?, reply: ReplyHandler)
}
