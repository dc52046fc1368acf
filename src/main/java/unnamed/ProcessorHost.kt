package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicBoolean

/** Hears how a pending result ends. */
interface FutureListener {
    fun onSuccess(result: Any?)

    fun onFailure(throwable: Throwable)
}

/** A capture request waiting in the capture node. */
class PendingCapture(val requestId: Int)

/** The capture node's current request and the callback of the source that provides it. */
class CaptureNodeState {
    var currentRequest: Any? = null
    var pendingCallback: Any? = null
}

/** A link to what feeds a node: a provider's callback in the capture node, the upstream flow in a flow. */
class SourceHandle(var link: Any?)

/** The use cases (bits of [TargetNames]) that a surface is for. */
class SurfaceTarget(val targets: Int)

object TargetNames {
    private val NAMES = linkedMapOf(1 to "PREVIEW", 2 to "VIDEO_CAPTURE", 4 to "IMAGE_CAPTURE")

    fun describe(targets: Int): String =
        NAMES.filterKeys { targets and it != 0 }.values.joinToString("|").ifEmpty { "UNKNOWN($targets)" }
}

/** A surface that a processor draws into; closed once it is no longer used. */
class OutputSurface {
    @Volatile
    var closed = false
        private set

    fun close() {
        closed = true
    }
}

/** A surface processor that takes output surfaces on its executor until it is released. */
class ProcessorHost(private val executor: Executor) {
    val released = AtomicBoolean()
    val outputs = mutableListOf<OutputSurface>()

    /** Runs [task] on the executor; where the executor refuses it, runs [closer] instead. */
    fun submit(task: Runnable, closer: Runnable) {
        try {
            executor.execute(task)
        } catch (e: RejectedExecutionException) {
            closer.run()
        }
    }

    fun onOutputSurface(surface: OutputSurface) {
        if (released.get()) surface.close() else outputs += surface
    }
}

/** One piece of work that the encoder has in flight. */
class EncodeTask

/** The encoder's tasks in flight, and where its errors go. */
class EncoderCore(private val onError: (Int, String?, Throwable) -> Unit) {
    val pendingTasks: MutableSet<EncodeTask> = java.util.Collections.synchronizedSet(LinkedHashSet())

    /** Reports an error: 1 for a codec error, 0 for any other. */
    fun reportError(code: Int, message: String?, throwable: Throwable) {
        LogHelper.warn("Encoder", "Error $code: $message", throwable)
        onError(code, message, throwable)
    }
}

class EncoderCallbackHost(val encoder: EncoderCore)
