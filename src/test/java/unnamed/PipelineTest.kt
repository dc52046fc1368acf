/*
 * Robolectric tests of SdkBridge in several callback and flow roles. Each test passes a different
 * leading int together with collaborators of a matching kind: 19 with a capture request, 21 with
 * an output surface, 20 with an encode task, 17 with a clock, and 28 and 29 with flows. Each test
 * builds those collaborators directly, calls onSuccess, onFailure, a getter or runSuspend, and
 * then checks the state the bridge left behind.
 */
package unnamed

import android.media.MediaCodec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

@RunWith(RobolectricTestRunner::class)
class PipelineTest {
    // Job 16: an aborted capture request is cleared only while it is the current one.
    @Test
    fun abortedRequestIsClearedWhenCurrent() {
        // The current request and pending callback are set up so the test can see what a failure
        // clears.
        val request = PendingCapture(4)
        val providing = SourceHandle("provider")
        val state = CaptureNodeState().apply { currentRequest = request; pendingCallback = providing }

        // A failure for a different request (3, not the current 4) must leave the state untouched.
        SdkBridge(19, PendingCapture(3), state).onFailure(CancellationException())
        assertSame(request, state.currentRequest)
        // Only the failure of the current request clears it and unlinks the provider handle.
        SdkBridge(19, request, state).onFailure(CancellationException())
        assertNull(state.currentRequest)
        assertNull(providing.link)
    }

    @Test
    fun abortOffTheMainThreadIsRefused() {
        var failure: Throwable? = null
        // onFailure runs on a new thread and its exception is captured; join makes the result
        // visible before the assertion. An IllegalStateException means the call refused to run off
        // the main thread.
        Thread { failure = runCatching { SdkBridge(19, PendingCapture(1), CaptureNodeState()).onFailure(Exception()) }.exceptionOrNull() }
            .apply { start(); join() }
        assertTrue(failure is IllegalStateException)
    }

    /**
     * Runs the surface callback with a fresh OutputSurface and a ValueBuilder whose first slot is
     * the processor, then returns the surface so its closed flag can be checked.
     */
    private fun surfaceTo(processor: ProcessorHost): OutputSurface =
        OutputSurface().also { SdkBridge(21, SurfaceTarget(1), ValueBuilder().apply { first = processor }).onSuccess(it) }

    @Test
    fun outputSurfaceGoesToTheProcessorUnlessReleased() {
        // A direct executor runs the hand-off at once, so outputs is filled before the assertion.
        val working = ProcessorHost(Executor { it.run() })
        val surface = surfaceTo(working)
        assertEquals(listOf(surface), working.outputs)
        assertFalse(surface.closed)

        // A processor marked released, or one whose executor throws RejectedExecutionException,
        // must not keep the surface; the surface is closed instead.
        val released = ProcessorHost(Executor { it.run() }).apply { this.released.set(true) }
        assertTrue(surfaceTo(released).closed)
        val refusing = ProcessorHost(Executor { throw RejectedExecutionException() })
        assertTrue(surfaceTo(refusing).closed)
    }

    @Test
    fun surfaceFailureIsLogged() {
        // A cancellation is logged at DEBUG and any other failure at WARN, both under the
        // DualSurfaceProcessorNode tag.
        SdkBridge(21, SurfaceTarget(2), null).onFailure(CancellationException())
        SdkBridge(21, SurfaceTarget(5), null).onFailure(IllegalStateException("gone"))
        val logs = ShadowLog.getLogsForTag("DualSurfaceProcessorNode")
        assertEquals(listOf(android.util.Log.DEBUG, android.util.Log.WARN), logs.map { it.type })
        // The warning logged for SurfaceTarget(5) ends by naming its targets.
        assertTrue(logs[1].msg.endsWith("Target: PREVIEW|IMAGE_CAPTURE"))
    }

    @Test
    fun encodeTaskEndsAndErrorsAreReported() {
        val errors = mutableListOf<Int>()
        // The encoder records each error code it is given; the other two arguments are ignored.
        val encoder = EncoderCore { code, _, _ -> errors += code }
        val tasks = List(3) { EncodeTask() }
        encoder.pendingTasks.addAll(tasks)
        val host = EncoderCallbackHost(encoder)
        // The CodecException is built by reflection because its constructor is not public; its
        // first argument, 1, is the code expected in errors.
        val codecError = ReflectionHelpers.callConstructor(MediaCodec.CodecException::class.java,
            ClassParameter.from(Int::class.java, 1), ClassParameter.from(Int::class.java, 0), ClassParameter.from(String::class.java, "codec"))

        // A success, a codec error and another error each remove their task. The codec error
        // reports its code 1 and the other error reports 0.
        SdkBridge(20, tasks[0], host).onSuccess(null)
        SdkBridge(20, tasks[1], host).onFailure(codecError)
        SdkBridge(20, tasks[2], host).onFailure(RuntimeException("other"))
        assertEquals(emptySet<EncodeTask>(), encoder.pendingTasks)
        assertEquals(listOf(1, 0), errors)
    }

    // Job 17: the source's times come through the converter.
    @Test
    fun timesComeThroughTheConverter() {
        // Fixed source values make the converter's effect visible: dividing by 1000 turns
        // 5,000,000 into 5,000 and 33,000,000 into 33,000.
        val source = object : ClockSource {
            override fun getTimestampNanos() = 5_000_000L
            override fun getFrameDuration() = 33_000_000L
        }
        val bridge = SdkBridge(17, TimeConverter { it / 1000 }, source)
        assertEquals(listOf(5_000L, 33_000L), listOf(bridge.getTimestampNanos(), bridge.getFrameDuration()))
    }

    /**
     * Starts runSuspend as a coroutine with no dispatcher. The test relies on it finishing before
     * startCoroutine returns; otherwise result is still null and !! throws. getOrThrow rethrows
     * any failure to the caller.
     */
    private fun collect(bridge: SdkBridge, sink: FlowSink) {
        var result: Result<Unit>? = null
        suspend { bridge.runSuspend(sink) }.startCoroutine(Continuation(EmptyCoroutineContext) { result = it })
        result!!.getOrThrow()
    }

    /**
     * Emits 1 and 2 and then throws, so a test can tell the values sent before the error apart
     * from the error's handling.
     */
    private val upstream = UpstreamFlow { sink ->
        sink.emit(1)
        sink.emit(2)
        throw IllegalStateException("upstream broke")
    }

    // Job 18: an upstream error goes to the error action; other kinds transform upstream into the sink.
    @Test
    fun upstreamErrorGoesToTheErrorAction() {
        val got = mutableListOf<Any?>()
        // The error action receives the sink and the exception, and emits the message after the
        // two values already sent.
        collect(SdkBridge(28, SourceHandle(upstream), ErrorAction { sink, error -> sink.emit(error.message) })) { got += it }
        assertEquals(listOf(1, 2, "upstream broke"), got)
    }

    @Test
    fun sinkErrorsAreNotCaughtAndCleanFlowsNeedNoAction() {
        val handled = mutableListOf<Throwable>()
        val action = ErrorAction { _, error -> handled += error }
        // An exception thrown by the sink itself escapes collect instead of going to the error
        // action.
        val failure = runCatching {
            collect(SdkBridge(28, SourceHandle(upstream), action)) { throw IllegalArgumentException("sink broke") }
        }.exceptionOrNull()
        assertEquals("sink broke", failure!!.message)
        // A flow that ends normally never calls the action, so handled stays empty after both
        // runs.
        collect(SdkBridge(28, SourceHandle(UpstreamFlow { it.emit(1) }), action)) {}
        assertEquals(emptyList<Throwable>(), handled)
    }

    @Test
    fun otherKindsTransformUpstreamIntoTheSink() {
        val got = mutableListOf<Any?>()
        val numbers = UpstreamFlow { sink -> sink.emit(1); sink.emit(2) }
        // For each upstream value the transform emits the value and then ten times it, giving 1,
        // 10, 2, 20 in order.
        collect(SdkBridge(29, numbers, TransformAction { sink, value -> sink.emit(value); sink.emit((value as Int) * 10) })) { got += it }
        assertEquals(listOf(1, 10, 2, 20), got)
    }
}
