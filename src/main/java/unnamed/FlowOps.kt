package unnamed

/** Runs a flow operator into a sink. */
interface FlowSource {
    suspend fun runSuspend(sink: FlowSink)
}

/** Takes a flow's values. */
fun interface FlowSink {
    suspend fun emit(value: Any?)
}

/** A flow that sends its values into the sink that collects it. */
fun interface UpstreamFlow {
    suspend fun collect(sink: FlowSink)
}

/** Handles an upstream error; it may still emit into the sink. */
fun interface ErrorAction {
    suspend fun handle(sink: FlowSink, error: Throwable)
}

/** Turns one upstream value into what it emits into the sink. */
fun interface TransformAction {
    suspend fun transform(sink: FlowSink, value: Any?)
}

/** A flag that a collector holds while it is inside an emission. */
class FlagRef {
    var value = false
}

/** Passes each upstream value through the transform into the sink, one emission at a time. */
class CollectorWrapper(
    private val busy: FlagRef,
    private val sink: FlowSink,
    private val transform: TransformAction,
) : FlowSink {
    override suspend fun emit(value: Any?) {
        Checks.checkState("Flow invariant is violated: emission from inside another emission", !busy.value)
        busy.value = true
        try {
            transform.transform(sink, value)
        } finally {
            busy.value = false
        }
    }
}

object FlowOps {
    /**
     * Collects the upstream flow linked from [source] into [sink]. An upstream error is returned; an error
     * of the sink's own is thrown on, since it is not the upstream's to catch.
     */
    suspend fun catchImpl(source: SourceHandle, sink: FlowSink): Throwable? {
        var fromDownstream: Throwable? = null
        try {
            (source.link as UpstreamFlow).collect { value ->
                try {
                    sink.emit(value)
                } catch (e: Throwable) {
                    fromDownstream = e
                    throw e
                }
            }
        } catch (e: Throwable) {
            if (e === fromDownstream) throw e
            return e
        }
        return null
    }
}
