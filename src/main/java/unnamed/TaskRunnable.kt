package unnamed

/** A callback run on an executor; [kind] picks what it does with [first] and [second]. */
class TaskRunnable(val kind: Int, val first: Any?, val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            3 -> (second as AudioCallback).onAmplitudeValue((first as AudioSourceCore).audioAmplitude)
            4 -> (first as AudioCallback).onError(second as Throwable)
            23 -> (first as ProcessorHost).onOutputSurface(second as OutputSurface)
        }
    }
}

/** Closes an output surface that its processor can't take. */
class CloseTask(private val surface: OutputSurface, val kind: Int) : Runnable {
    override fun run() = surface.close()
}

object LogHelper {
    fun debug(tag: String, message: String) {
        android.util.Log.d(tag, message)
    }

    fun warn(tag: String, message: String, throwable: Throwable? = null) {
        android.util.Log.w(tag, message, throwable)
    }
}

object Checks {
    /** Throws IllegalStateException with [message] unless [condition] holds. */
    fun checkState(message: Any?, condition: Boolean) {
        if (!condition) throw IllegalStateException(message?.toString())
    }
}

object Threads {
    fun checkMainThread() {
        Checks.checkState("Not in application's main thread", android.os.Looper.getMainLooper().isCurrentThread)
    }
}
