package unnamed

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.nio.ByteBuffer

typealias CallHandler = MethodChannel.MethodCallHandler
typealias ChannelCall = MethodCall
typealias CallResult = MethodChannel.Result
typealias ChannelResult = MethodChannel.Result
typealias MessageCodecImpl = MessageCodec<Any?>
typealias BinaryReplySink = BinaryMessenger.BinaryReply
typealias MessageSender = BinaryMessenger

/** A message channel as its handlers see it: its name and the codec of its messages. */
class ChannelInfo(val name: String, val codec: MessageCodecImpl)

/** Takes a channel's raw messages and answers each through its reply. */
interface BinaryHandler {
    fun handleMessage(message: ByteBuffer?, reply: BinaryReplySink)
}

/** Answers one message with a value. */
interface ReplyHandler {
    fun sendReply(message: Any?)
}

/** Handles a channel's decoded messages. */
fun interface MessageHandlerImpl {
    fun onMessage(message: Any?, reply: ReplyHandler)
}
