package unnamed

import android.media.AudioFormat
import android.media.AudioRecord
import android.util.Rational
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/** The audio spec that the settings are resolved for. */
class AudioSpecInfo

/** The sample rates that audio is captured and encoded at. */
object AudioRates {
    class Rates(val captureRate: Int, val encodeRate: Int)

    private val COMMON_RATES = intArrayOf(48000, 44100, 22050, 16000, 11025, 8000)

    /**
     * The capture rate is [targetRate] where the device records it with [channels] channels of 16-bit PCM,
     * else the nearest common rate that it records; the encode rate is the capture rate divided by
     * [captureToEncodeRatio].
     */
    fun resolveSampleRates(targetRate: Int, channels: Int, captureToEncodeRatio: Rational): Rates {
        val mask = if (channels == 1) AudioFormat.CHANNEL_IN_MONO else AudioFormat.CHANNEL_IN_STEREO
        val capture = (listOf(targetRate) + COMMON_RATES.sortedBy { Math.abs(it - targetRate) })
            .firstOrNull { AudioRecord.getMinBufferSize(it, mask, AudioFormat.ENCODING_PCM_16BIT) > 0 } ?: targetRate
        val encode = capture.toLong() * captureToEncodeRatio.denominator / captureToEncodeRatio.numerator
        return Rates(capture, encode.toInt())
    }
}

/** One read of a stream: the bytes read and when, in nanoseconds. */
class AudioRead(val size: Int, val timestampNs: Long)

/** A stream of PCM audio that fills buffers from their position. */
abstract class AudioReader {
    val running = AtomicBoolean()

    abstract fun read(buffer: ByteBuffer): AudioRead

    @Throws(AudioStreamFailure::class)
    abstract fun start()

    abstract fun stop()
}

/** The microphone's stream, read from an [AudioRecord]. */
class AudioRecordReader(private val record: AudioRecord) : AudioReader() {
    override fun read(buffer: ByteBuffer): AudioRead {
        val size = record.read(buffer, buffer.remaining())
        return AudioRead(size, System.nanoTime())
    }

    override fun start() {
        try {
            record.startRecording()
        } catch (e: IllegalStateException) {
            throw AudioStreamFailure("Unable to start AudioRecord: ${e.message}")
        }
        if (record.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
            throw AudioStreamFailure("Unable to start AudioRecord with state: ${record.recordingState}")
        }
        running.set(true)
    }

    override fun stop() {
        running.set(false)
        record.stop()
    }
}

/** The silent stream that keeps buffers flowing while the microphone is retried: zeros. */
class SilentReader : AudioReader() {
    override fun read(buffer: ByteBuffer): AudioRead {
        val size = buffer.remaining()
        val position = buffer.position()
        buffer.put(ByteArray(size)).position(position)
        return AudioRead(size, System.nanoTime())
    }

    override fun start() {
        running.set(true)
    }

    override fun stop() {
        running.set(false)
    }
}

class AudioStreamFailure(message: String) : Exception(message)

/** Hears the audio's amplitude and its errors. */
interface AudioCallback {
    fun onAmplitudeValue(amplitude: Double)

    fun onError(error: Throwable)
}

/** Gives the encoder's input buffers one at a time; throws IllegalStateException while inactive. */
fun interface BufferProvider {
    fun acquireBuffer(): InputBuffer
}

/** An encoder input buffer: filled once, then submitted or cancelled. */
class InputBuffer(val data: ByteBuffer) {
    val done = AtomicBoolean()
    var presentationTime = -1L
        private set
    var submitted = false
        private set

    fun setPresentationTimeUs(timeUs: Long) {
        presentationTime = timeUs
    }

    fun submit(): Boolean {
        if (done.getAndSet(true)) return false
        submitted = true
        return true
    }

    fun cancel(): Boolean = !done.getAndSet(true)
}

/** The state that an audio source shares with the kind-7 bridges that fill its buffers. */
class AudioSourceCore(val audioStream: AudioReader, val silentStream: AudioReader, private val executor: Executor) {
    @Volatile
    var bufferProvider: BufferProvider? = null
    var sendingAudio = false
    var muted = false
    var retrying = false
    var retryStartNs = 0L
    var retryIntervalNs = 0L
    var zeroBytes: ByteArray? = null
    var callbackExecutor: Executor? = null
    var audioCallback: AudioCallback? = null
    var audioFormat = AudioFormat.ENCODING_PCM_16BIT
    var amplitudeTimestamp = 0L
    var audioAmplitude = 0.0

    /** On the source's executor, asks the current provider for its next buffer for a kind-7 bridge to fill. */
    fun requestNextBuffer() {
        val provider = bufferProvider ?: return
        executor.execute {
            val bridge = SdkBridge(7, provider, this)
            val buffer = try {
                provider.acquireBuffer()
            } catch (e: Exception) {
                bridge.onFailure(e)
                return@execute
            }
            bridge.onSuccess(buffer)
        }
    }
}
