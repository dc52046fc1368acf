/*
 * Exercises the audio capture core without real hardware: a Robolectric AudioRecord fed by a
 * scripted source supplies PCM. AudioSourceCore queues its work in tasks instead of running it, so
 * fill() advances one read at a time. Each step takes a buffer from the provider, fills and
 * submits it, reports amplitude through the callback on a direct executor, and queues the next
 * request. That is why one task remains after a step. SdkBridge built with 7 is driven directly to
 * check its success and failure paths.
 */
package unnamed

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.util.Rational
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAudioRecord
import java.nio.ByteBuffer
import java.nio.ByteOrder

@RunWith(RobolectricTestRunner::class)
class AudioTest {
    // Job 11: the default audio settings, with the rates resolved for 44100 Hz.
    @Test
    fun audioSettingsAreResolved() {
        // The third value is the rate divided by the Rational: with 1/1 it stays 44100, and with
        // 2/1 it becomes 44100 / 2 = 22050. The second value stays 44100 in both cases.
        assertEquals(listOf(5, 44100, 44100, 1, 2), SdkBridge(AudioSpecInfo(), Rational(1, 1)).get())
        assertEquals(listOf(5, 44100, 22050, 1, 2), SdkBridge(AudioSpecInfo(), Rational(2, 1)).get())
    }

    /** PCM that the microphone gives: samples of 16384 and -8192, as many as asked. */
    private var micBytes = 8
    /**
     * Native byte order matches how the platform lays out 16-bit PCM, so the shorts read back as
     * the same samples.
     */
    private val pcm = ByteBuffer.allocate(8).order(ByteOrder.nativeOrder())
        .putShort(16384).putShort(-8192).putShort(16384).putShort(-8192).array()

    init {
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInDirectBuffer(buffer: ByteBuffer, sizeInBytes: Int, isBlocking: Boolean): Int {
                // micBytes caps every read; the empty-read test sets it to 0 so a read returns no
                // bytes. Writing through duplicate() leaves the caller's buffer position alone,
                // and the returned count says how much came.
                val size = minOf(sizeInBytes, micBytes)
                buffer.duplicate().put(pcm, 0, size)
                return size
            }
        })
    }

    /**
     * ShadowAudioRecord keeps the source in static state, so it is cleared after each test to keep
     * it out of later ones.
     */
    @After
    fun quietMic() = ShadowAudioRecord.clearSource()

    /**
     * 4096 is the buffer size given to AudioRecord; each read still returns at most micBytes.
     */
    private val record = AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO,
        AudioFormat.ENCODING_PCM_16BIT, 4096)
    private val tasks = ArrayDeque<Runnable>()
    /**
     * The executor lambda only queues work, so nothing runs until a test calls fill().
     */
    private val source = AudioSourceCore(AudioRecordReader(record), SilentReader()) { tasks += it }
    private val buffers = mutableListOf<InputBuffer>()
    /**
     * Each buffer is 8 bytes, the size of one pcm array, and is kept in buffers so tests can
     * inspect it after the source is done with it.
     */
    private val provider = BufferProvider { InputBuffer(ByteBuffer.allocateDirect(8).order(ByteOrder.nativeOrder())).also { buffers += it } }
    private val heard = mutableListOf<Any>()
    private val callback = object : AudioCallback {
        override fun onAmplitudeValue(amplitude: Double) { heard += amplitude }
        override fun onError(error: Throwable) { heard += error }
    }

    init {
        source.bufferProvider = provider
        source.sendingAudio = true
        source.audioCallback = callback
        // Runs callbacks inline, so heard is already updated when fill() returns.
        source.callbackExecutor = java.util.concurrent.Executor { it.run() }
        // The record is started here; the retry tests stop or release it so that reading or
        // restarting it fails.
        record.startRecording()
    }

    /** Runs the source's queued work: each fills one buffer and asks for the next. */
    private fun fill(count: Int) = repeat(count) { tasks.removeFirst().run() }

    private fun bytes(buffer: InputBuffer): ByteArray {
        // Copies from a duplicate, so the buffer's own position and limit are left unchanged.
        val data = buffer.data.duplicate()
        return ByteArray(data.remaining()).also { data.get(it) }
    }

    // Job 12: a buffer is filled from the microphone, timed in microseconds, submitted, and the next one asked for.
    @Test
    fun buffersAreFilledFromTheStream() {
        // Microseconds from System.nanoTime, the same unit and clock as the presentation time
        // checked below.
        val before = System.nanoTime() / 1000
        source.requestNextBuffer()
        fill(1)
        val first = buffers[0]
        assertTrue(first.submitted)
        assertArrayEquals(pcm, bytes(first))
        assertTrue(first.presentationTime in before..System.nanoTime() / 1000)
        // 16384 is the largest magnitude in pcm, so the reported amplitude is 16384 / 32767 ≈
        // 0.50002.
        assertEquals(listOf<Any>(16384 / 32767.0), heard)
        assertEquals(1, tasks.size)
    }

    @Test
    fun amplitudeIsSampledAtMostEvery200Units() {
        // Each read takes the next time. 1000 reports; 1199 is only 199 later and is skipped; 1200
        // is 200 later and reports. Three fills therefore give two amplitudes.
        val times = ArrayDeque(listOf(1000L, 1199L, 1200L, 1400L))
        val scripted = object : AudioReader() {
            override fun read(buffer: ByteBuffer) = AudioRead(8, times.removeFirst()).also { buffer.duplicate().put(pcm) }
            override fun start() {}
            override fun stop() {}
        }
        val timed = AudioSourceCore(scripted, SilentReader()) { tasks += it }
        timed.apply { bufferProvider = provider; sendingAudio = true; audioCallback = callback; callbackExecutor = source.callbackExecutor }
        timed.requestNextBuffer()
        fill(3)
        assertEquals(2, heard.size)
        // With audioFormat set to 3, the read at 1400 still moves amplitudeTimestamp, but no
        // amplitude reaches the callback.
        timed.audioFormat = 3
        fill(1)
        assertEquals(2, heard.size)
        assertEquals(1400L, timed.amplitudeTimestamp)
    }

    @Test
    fun mutedBuffersAreSilent() {
        // Muted reads still submit a buffer, filled with zeros, and report an amplitude of 0.0.
        source.muted = true
        source.requestNextBuffer()
        fill(1)
        assertArrayEquals(ByteArray(8), bytes(buffers[0]))
        assertEquals(listOf<Any>(0.0), heard)
    }

    @Test
    fun whileRetryingTheSilentStreamFillsUntilARestartWorks() {
        // With the record stopped and the retry interval set to an hour, no restart is tried yet,
        // and the step submits zeros while retrying stays on.
        record.stop()
        source.retrying = true
        source.retryIntervalNs = 3_600_000_000_000
        source.retryStartNs = System.nanoTime()
        source.requestNextBuffer()
        fill(1)
        assertArrayEquals(ByteArray(8), bytes(buffers[0]))
        assertTrue(source.retrying)

        source.retryIntervalNs = 1_000_000
        // Backdating retryStartNs by a whole interval makes the next step try a restart. The
        // stopped record can start again, so retrying ends and real PCM fills the second buffer.
        source.retryStartNs = System.nanoTime() - source.retryIntervalNs
        fill(1)
        assertFalse(source.retrying)
        assertArrayEquals(pcm, bytes(buffers[1]))
    }

    @Test
    fun failedRestartWaitsAnotherInterval() {
        // A released record cannot restart, so the attempt fails. retryStartNs moves forward by at
        // least one interval, and the buffer still gets zeros.
        record.release()
        source.retrying = true
        source.retryIntervalNs = 1_000_000
        val started = System.nanoTime() - source.retryIntervalNs
        source.retryStartNs = started
        source.requestNextBuffer()
        fill(1)
        assertTrue(source.retrying)
        assertTrue(source.retryStartNs - started >= source.retryIntervalNs)
        assertArrayEquals(ByteArray(8), bytes(buffers[0]))
    }

    @Test
    fun emptyReadCancelsAndAsksForTheNext() {
        // A read that returns no bytes cancels the buffer (done but not submitted), and the next
        // request is still queued.
        micBytes = 0
        source.requestNextBuffer()
        fill(1)
        assertTrue(buffers[0].done.get())
        assertFalse(buffers[0].submitted)
        assertEquals(1, tasks.size)
    }

    @Test
    fun staleProviderOrNoSendingCancels() {
        val stale = InputBuffer(ByteBuffer.allocateDirect(8))
        // The buffer comes from a provider other than the source's current one, so success only
        // cancels it. The same happens with sendingAudio off, and neither case queues more work.
        SdkBridge(7, BufferProvider { stale }, source).onSuccess(stale)
        source.sendingAudio = false
        val unsent = InputBuffer(ByteBuffer.allocateDirect(8))
        SdkBridge(7, provider, source).onSuccess(unsent)
        assertEquals(listOf(true, true), listOf(stale.done.get(), unsent.done.get()))
        assertEquals(listOf(false, false), listOf(stale.submitted, unsent.submitted))
        assertEquals(0, tasks.size)
    }

    @Test(expected = IllegalStateException::class)
    fun doneBufferThrows() {
        // A buffer that was already cancelled makes onSuccess throw IllegalStateException.
        val done = InputBuffer(ByteBuffer.allocateDirect(8)).apply { cancel() }
        SdkBridge(7, provider, source).onSuccess(done)
    }

    @Test
    fun failuresOtherThanInactiveReachTheCallback() {
        val failure = RuntimeException("codec gone")
        // Of these three failures, only the last, from the current provider and not the inactive
        // case, reaches the callback.
        SdkBridge(7, provider, source).onFailure(IllegalStateException("inactive"))
        SdkBridge(7, BufferProvider { throw failure }, source).onFailure(failure)
        SdkBridge(7, provider, source).onFailure(failure)
        assertEquals(listOf<Any>(failure), heard)
    }
}
