/*
 * Gathers many unrelated roles in one class: a Flutter method-channel handler that starts WeChat
 * payments, a message-channel handler with its reply adapter, an event-stream sink holder, camera
 * zoom, open and session callbacks, audio buffer filling, clock conversion, glyph checks, a
 * notification builder and span deletion for edit text. Each constructor fixes kind and loads the
 * two untyped slots. Each interface method casts those slots to the types its role expects.
 * onSuccess, onFailure and runSuspend branch on kind, while most other methods assume one role.
 * Payment state lives in companion fields guarded by payLock.
 */
package unnamed

import android.app.Activity
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.media.AudioFormat
import android.media.MediaCodec
import android.media.MediaRecorder
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Trace
import android.text.Editable
import android.text.Selection
import android.util.Log
import android.util.Range
import android.util.Rational
import android.view.KeyEvent
import android.widget.EditText

import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService
import com.alipay.tscenter.biz.rpc.report.general.DataReportService
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult
import com.ixlavia.app.MainActivity
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.lang.annotation.Annotation
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock
import java.util.function.Supplier

/**
 * Multi-purpose adapter; [kind] selects which role the instance plays and
 * how [primary] and [secondary] are interpreted.
 */
class SdkBridge(
    val kind: Int,
    var primary: Any?,
    var secondary: Any?
) : MethodChannel.MethodCallHandler, Supplier<Any>, ClockSource, FutureListener, BinaryHandler, ReplyHandler, ZoomSupport,
    EventStreamHandler, FlowSource {

    /**
     * Gives default slot values only for kinds 11, 15, 16 and 17. Any other kind leaves both slots
     * null until a caller sets them.
     */
    constructor(kind: Int) : this(kind, null, null) {
        // Kinds 15 and 16 both wrap this shared empty state in a fresh holder, so their holders
        // start out equal.
        val empty = EmptyState.INSTANCE
        when (kind) {
            11 -> {
                // Kind 11 pairs a ReentrantLock with an insertion-ordered LinkedHashMap.
                primary = ReentrantLock()
                secondary = LinkedHashMap<Any?, Any?>()
            }

            15 -> {
                primary = CaptureSessionWrapper()
                secondary = Holders.holderOf(empty)
            }

            // Kind 16 nests a new kind-15 bridge in secondary, which brings its own session
            // wrapper and holder, while primary keeps a StateBox holding a separate holder.
            16 -> {
                val box = StateBox()
                box.value = Holders.holderOf(empty)
                primary = box
                secondary = SdkBridge(15)
            }

            17 -> {
                primary = IdleState.INSTANCE
                secondary = ReadyState.INSTANCE
            }

            else -> {}
        }
    }

    // Stores the two values in reverse order.
    constructor(kind: Int, first: Any?, second: Any?, swapped: Boolean) : this(kind, second, first)

    /**
     * Stays kind 0. The builder receives the gateway URL, and the client built from the context
     * then produces one proxy per RPC service interface, stored in primary and secondary.
     */
    constructor(
        context: Context,
        gatewayUrl: String,
    ) : this(0, null, null) {
        val builder = com.alipay.android.phone.mrpc.core.ab()
        builder.a(gatewayUrl)
        val client = com.alipay.android.phone.mrpc.core.h(context)
        primary = client.a(BugTrackMessageService::class.java, builder)
        secondary = client.a(DataReportService::class.java, builder)
    }

    /**
     * Kind 4 keeps the value in primary and the name in secondary.
     */
    constructor(name: String, value: ConfigValue, extras: ConfigExtras) : this(4, value, name)

    /**
     * Kind 6. get() later reads the Rational back from secondary to resolve sample rates.
     */
    constructor(spec: AudioSpecInfo, aspectRatio: Rational) : this(6, spec, aspectRatio)

    /**
     * Kind 8 keeps the context in primary and a high-priority builder on a fixed channel id in
     * secondary. The call with notify = false fills the builder from options without posting
     * anything.
     */
    @Suppress("DEPRECATION")
    constructor(context: Context, options: NotificationOptions) : this(8, context, null) {
        val builder = NotificationBuilder(context, "geolocator_channel_01")
        builder.priority = Notification.PRIORITY_HIGH
        secondary = builder
        updateNotification(options, false)
    }

    /**
     * Kind 2 is the payment handler. onMethodCall uses the activity to create the WeChat API and
     * the main-looper Handler to schedule the payment timeout.
     */
    constructor(activity: MainActivity) : this(2, activity, Handler(Looper.getMainLooper()))

    constructor(source: InputSource, options: InputOptions) : this(14, source, options)

    /**
     * Kind 13 serves openCamera, which gets the CameraManager from the supplier each time it runs.
     */
    constructor(supplier: Supplier<Any>, threads: CameraThreads) : this(13, supplier, threads)

    /**
     * Kind 23 stores the channel and the checker. hasGlyph reads the checker back from secondary.
     */
    constructor(channel: ChannelInfo, config: GlyphConfig, checker: GlyphChecker) : this(23, channel, checker)

    /**
     * Kind 27 keeps the name in primary. addAnnotation fills secondary lazily and buildParams
     * reads both slots.
     */
    constructor(name: String) : this(27, name, null)

    /**
     * Kind 22 registers a span watcher on the field and installs a process-wide editable factory.
     */
    constructor(editText: EditText) : this(22, editText, null) {
        val watcher = SpanTextWatcher(editText)
        secondary = watcher
        editText.addTextChangedListener(watcher)
        // Double-checked creation under LOCK, so concurrent constructors end up sharing one
        // factory instance.
        if (SpanEditableFactory.instance == null) {
            synchronized(SpanEditableFactory.LOCK) {
                if (SpanEditableFactory.instance == null) {
                    val factory = SpanEditableFactory()
                    try {
                        // A failed lookup of the platform watcher class is swallowed, and the
                        // factory is still published.
                        SpanEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher", false,
                            SpanEditableFactory::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                    }
                    SpanEditableFactory.instance = factory
                }
            }
        }
        // From here on, new editables in this field come from the shared factory.
        editText.setEditableFactory(SpanEditableFactory.instance)
    }

    /**
     * Kind 26 registers itself with the node. dispose() undoes this with attach(null).
     */
    constructor(node: ChannelNode) : this(26, node, null) {
        node.attach(this)
    }

    override fun onSuccess(result: Any?) {
        when (kind) {
            7 -> {
                // For kind 7, primary is the buffer provider that asked for this buffer and
                // secondary is the audio source. The buffer is filled only while audio is being
                // sent and that provider is still current. Otherwise it is canceled.
                val buffer = result as InputBuffer
                val audioSource = secondary as AudioSourceCore
                val sending = audioSource.sendingAudio
                val silent = audioSource.silentStream
                var reader: AudioReader = silent
                val stream = audioSource.audioStream
                if (sending && audioSource.bufferProvider === primary) {
                    // While retrying, reads come from the silent stream. Once retryIntervalNs has
                    // passed since retryStartNs, the real stream is started again. On success the
                    // silent stream stops and retrying ends. On failure retryStartNs is reset, so
                    // the next attempt waits another full interval.
                    if (audioSource.retrying) {
                        Checks.checkState(null, audioSource.retryStartNs > 0L)
                        if (System.nanoTime() - audioSource.retryStartNs >= audioSource.retryIntervalNs) {
                            Checks.checkState(null, audioSource.retrying)
                            try {
                                stream.start()
                                LogHelper.debug("AudioSource", "Retry start AudioStream succeed")
                                silent.stop()
                                silent.running.set(false)
                                audioSource.retrying = false
                            } catch (failure: AudioStreamFailure) {
                                LogHelper.warn("AudioSource", "Retry start AudioStream failed", failure)
                                audioSource.retryStartNs = System.nanoTime()
                            }
                        }
                    }
                    // A retry that is still pending or has just failed leaves reader on the silent
                    // stream, so this buffer still receives data.
                    if (!audioSource.retrying) {
                        reader = stream
                    }
                    // A buffer that is already submitted or canceled must not be filled again.
                    // Reaching here with one throws.
                    if (!buffer.done.get()) {
                        val data = buffer.data
                        val read = reader.read(data)
                        val size = read.size
                        val timestampNs = read.timestampNs
                        if (size > 0) {
                            // Muted: overwrite the read samples with zeros.
                            if (audioSource.muted) {
                                // The zero array only grows: it is reallocated when missing or
                                // shorter than the current read, then reused for later reads.
                                val zeros = audioSource.zeroBytes
                                if (zeros == null || zeros.size < size) {
                                    audioSource.zeroBytes = ByteArray(size)
                                }
                                // put advances the position. Setting the limit to the end of the
                                // zeros and restoring the saved position leaves the same byte
                                // window as before, now holding silence.
                                val position = data.position()
                                data.put(audioSource.zeroBytes, 0, size)
                                (data as Buffer).limit(data.position()).position(position)
                            }
                            val executor = audioSource.callbackExecutor
                            // Amplitude is recomputed only when the timestamp has moved at least
                            // 200 past the last measurement, and only when a callback executor
                            // exists.
                            if (executor != null && timestampNs - audioSource.amplitudeTimestamp >= 200L) {
                                audioSource.amplitudeTimestamp = timestampNs
                                val callback = audioSource.audioCallback
                                // Amplitude is measured only for 16-bit PCM. Dividing the peak by
                                // Short.MAX_VALUE scales it to about 0..1; for example, a peak of
                                // 16384 gives about 0.5.
                                if (audioSource.audioFormat == AudioFormat.ENCODING_PCM_16BIT) {
                                    // The short view spans the data's position to its limit, so
                                    // the peak covers only this read. For the sample -32768,
                                    // Math.abs gives 32768, so the ratio can slightly exceed 1.
                                    val samples = data.asShortBuffer()
                                    var peak = 0.0
                                    while (samples.hasRemaining()) {
                                        peak = Math.max(peak, Math.abs(samples.get().toInt()).toDouble())
                                    }
                                    audioSource.audioAmplitude = peak / Short.MAX_VALUE
                                    if (callback != null) {
                                        executor.execute(TaskRunnable(3, audioSource, callback))
                                    }
                                }
                            }
                            (data as Buffer).limit(data.position() + size)
                            // The limit set just above exposes exactly the bytes read. The
                            // timestamp is converted from nanoseconds to microseconds, for example
                            // 1,500,000 ns becomes 1500 µs, before the buffer is handed on.
                            buffer.setPresentationTimeUs(timestampNs / 1000L)
                            buffer.submit()
                        } else {
                            LogHelper.warn("AudioSource", "Unable to read data from AudioStream.")
                            buffer.cancel()
                        }
                        // The next buffer is requested whether or not this read produced data, so
                        // capture keeps looping until the provider changes.
                        audioSource.requestNextBuffer()
                    } else {
                        throw IllegalStateException("The buffer is submitted or canceled.")
                    }
                } else {
                    buffer.cancel()
                }
            }

            // Kind 19 does nothing on success. Its request state is cleared only in onFailure.
            19 -> {}

            // Kind 21: if the processor is already released, the surface is closed at once.
            // Otherwise it is submitted together with a task that closes it.
            21 -> {
                val surface = result as OutputSurface
                val processor = (secondary as ValueBuilder).first as ProcessorHost
                if (processor.released.get()) {
                    surface.close()
                } else {
                    processor.submit(TaskRunnable(23, processor, surface), CloseTask(surface, 17))
                }
            }

            else -> {
                // Default branch: a finished encode task is dropped from the encoder's pending
                // set.
                val host = secondary as EncoderCallbackHost
                host.encoder.pendingTasks.remove(primary as EncodeTask)
            }
        }
    }

    /**
     * Reads the upper bound of the zoom Range kept in secondary. getMinZoom reads the lower bound.
     */
    override fun getMaxZoom(): Float {
        val range = secondary as Range<*>
        return (range.upper as Number).toFloat()
    }

    /**
     * Takes the wrapped clock's timestamp and passes it through the converter in primary.
     * getFrameDuration follows the same path.
     */
    override fun getTimestampNanos(): Long {
        val converter = primary as TimeConverter
        val clock = secondary as ClockSource
        return converter.convert(clock.getTimestampNanos())
    }

    /**
     * Built by handleMessage as SdkBridge(9, this, reply, false). The swapping constructor stores
     * the reply in primary and the channel handler in secondary, so the reply is encoded with that
     * handler's channel codec.
     */
    override fun sendReply(message: Any?) {
        val reply = primary as BinaryMessenger.BinaryReply
        val handler = secondary as SdkBridge
        val channel = handler.secondary as ChannelInfo
        reply.reply(channel.codec.encodeMessage(message))
    }

    override fun getMinZoom(): Float {
        val range = secondary as Range<*>
        return (range.lower as Number).toFloat()
    }

    override fun onFailure(throwable: Throwable) {
        when (kind) {
            7 -> {
                val audioSource = secondary as AudioSourceCore
                // Acts only for the current provider. IllegalStateException is treated as a
                // provider in transition, so it is logged but not passed to the callback.
                if (audioSource.bufferProvider === primary) {
                    LogHelper.debug("AudioSource",
                        "Unable to get input buffer, the BufferProvider could be transitioning to INACTIVE state.")
                    if (throwable !is IllegalStateException) {
                        val executor = audioSource.callbackExecutor
                        val callback = audioSource.audioCallback
                        if (executor != null && callback != null) {
                            executor.execute(TaskRunnable(4, callback, throwable))
                        }
                    }
                }
            }

            19 -> {
                // Must run on the main thread. State is cleared only when the failing request is
                // still current, so a late failure cannot wipe a newer request.
                Threads.checkMainThread()
                val request = primary as PendingCapture
                val node = secondary as CaptureNodeState

                if (request === node.currentRequest) {
                    LogHelper.warn("CaptureNode", "request aborted, id=${request.requestId}")
                    val callback = node.pendingCallback as SourceHandle?
                    callback?.link = null
                    node.currentRequest = null
                }
            }

            21 -> {
                val target = primary as SurfaceTarget
                val targets = target.targets
                // A cancellation while the target value is 2 is logged at debug level. Every other
                // failure is logged as a warning with the target described.
                if (targets == 2 && throwable is CancellationException) {
                    LogHelper.debug("DualSurfaceProcessorNode",
                        "Downstream VideoCapture failed to provide Surface.")
                } else {
                    LogHelper.warn("DualSurfaceProcessorNode",
                        "Downstream node failed to provide Surface. Target: " + TargetNames.describe(targets),
                        throwable)
                }
            }

            else -> {
                // Like onSuccess, this removes the task. It then reports error code 1 for a
                // MediaCodec.CodecException and 0 for anything else.
                val encoder = (secondary as EncoderCallbackHost).encoder
                encoder.pendingTasks.remove(primary as EncodeTask)
                if (throwable is MediaCodec.CodecException) {
                    encoder.reportError(1, throwable.message, throwable)
                } else {
                    encoder.reportError(0, throwable.message, throwable)
                }
            }
        }
    }

    /**
     * Used by kind 6. The logged defaults match the values set below:
     * MediaRecorder.AudioSource.CAMCORDER is 5 and ENCODING_PCM_16BIT is 2. Sample rates are
     * resolved from 44100 Hz, one channel and the ratio in secondary.
     */
    override fun get(): Any {
        LogHelper.debug("AudioConfigUtil", "Using default AUDIO source: 5")
        LogHelper.debug("AudioConfigUtil", "Using default AUDIO source format: 2")
        LogHelper.debug("DefAudioResolver", "Using fallback AUDIO channel count: 1")
        val rates = AudioRates.resolveSampleRates(44100, 1, secondary as Rational)
        val captureSampleRate = rates.captureRate
        val targetSampleRate = rates.encodeRate
        LogHelper.debug("DefAudioResolver",
            "Using AUDIO sample rate resolved from AudioSpec: Capture sample rate: " + captureSampleRate
                    + "Hz. Encode sample rate: " + targetSampleRate + "Hz.")

        val builder = ValueBuilder()
        builder.first = MediaRecorder.AudioSource.CAMCORDER
        builder.fifth = AudioFormat.ENCODING_PCM_16BIT
        builder.fourth = 1
        builder.second = captureSampleRate
        builder.third = targetSampleRate
        return builder.build()
    }

    /**
     * Used by kind 26. getAndSet makes the close step run at most once. A null message is sent on
     * the channel only if this session is still the one in the owner's slot, so a replaced session
     * never closes its successor.
     */
    fun dispose() {
        val sink = secondary as StreamSink?
        sink?.let { session ->
            val owner = session.node
            if (!session.closed.getAndSet(true) &&
                (owner.slot as AtomicReference<*>).get() === session
            ) {
                val channel = owner.parent as ChannelNode
                (channel.target as BinaryMessenger).send(channel.slot as String, null)
            }

            secondary = null
        }

        (primary as ChannelNode).attach(null)
    }

    /**
     * Reads the sensor active-array rectangle from the camera metadata held in primary.
     */
    override fun getActiveArraySize(): Rect {
        val info = primary as CameraInfoHolder
        return info.metadata
            .read(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE) as Rect
    }

    /**
     * Kind 28 runs the catch step, returns when no error comes back, and otherwise hands the error
     * to the action. Other kinds collect upstream through a wrapper with a fresh flag and the
     * transform from secondary.
     */
    override suspend fun runSuspend(sink: FlowSink) {
        when (kind) {
            28 -> {
                val error = FlowOps.catchImpl(primary as SourceHandle, sink) ?: return
                (secondary as ErrorAction).handle(sink, error)
            }

            else -> {
                val busy = FlagRef()
                (primary as UpstreamFlow).collect(
                    CollectorWrapper(busy, sink, secondary as TransformAction)
                )
            }
        }
    }

    /**
     * Checks the paint only once per entry and caches the answer in presence. The thread-local
     * builder is cleared, then given the characters from start up to but not including end.
     */
    fun hasGlyph(
        text: CharSequence,
        start: Int,
        end: Int,
        entry: GlyphEntry,
    ): Boolean {
        // 0 = not checked yet, 1 = missing, 2 = present.
        if (entry.presence == 0) {
            val checker = secondary as GlyphChecker
            val reader = entry.metadata()
            val offset = reader.offsetOf(8)
            if (offset != 0) {
                reader.buffer.getShort(offset + reader.position)
            }
            val builderHolder = GlyphChecker.STRING_BUILDER
            if (builderHolder.get() == null) {
                builderHolder.set(StringBuilder())
            }
            val builder = builderHolder.get()
            builder.setLength(0)
            for (index in start until end) {
                builder.append(text[index])
            }
            entry.presence = if (checker.paint.hasGlyph(builder.toString())) 2 else 1
        }
        return entry.presence == 2
    }

    /**
     * Always declares zoom ratio as a session key. The settings-override key is added only on API
     * 34 and later.
     */
    override fun buildSessionParams(
        settings: RequestSettings
    ): RequestSettings {
        val keys = arrayListOf<CaptureRequest.Key<*>>(CaptureRequest.CONTROL_ZOOM_RATIO)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            keys.add(CaptureRequest.CONTROL_SETTINGS_OVERRIDE)
        }

        return settings.withSessionKeys(keys, MergeMode.DEFAULT)
    }

    /**
     * require throws IllegalArgumentException outside the Range in secondary. For a range of 1.0
     * to 8.0, a ratio of 0.5 fails. The zoom override is added only on API 34 and later, and only
     * if the device lists it as available.
     */
    override fun buildZoomRequest(
        zoomRatio: Float, settings: RequestSettings
    ): RequestSettings {
        val minZoom = getMinZoom()
        require(zoomRatio <= getMaxZoom() && minZoom <= zoomRatio)
        val extras: MutableMap<CaptureRequest.Key<*>, Any> = mutableMapOf(
            CaptureRequest.CONTROL_ZOOM_RATIO to zoomRatio
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val metadata = (primary as CameraInfoHolder).metadata
            val overrides = metadata
                .read(CameraCharacteristics.CONTROL_AVAILABLE_SETTINGS_OVERRIDES) as IntArray?
            if (overrides != null && CameraMetadata.CONTROL_SETTINGS_OVERRIDE_ZOOM in overrides) {
                extras[CaptureRequest.CONTROL_SETTINGS_OVERRIDE] = CameraMetadata.CONTROL_SETTINGS_OVERRIDE_ZOOM
            }
        }

        return RequestSettings.withParameters(settings, extras)
    }

    override fun getFrameDuration(): Long {
        val converter = primary as TimeConverter
        val clock = secondary as ClockSource
        return converter.convert(clock.getFrameDuration())
    }

    /**
     * Stores the active event sink. onCancel clears it, and sendEvent drops events while it is
     * null.
     */
    override fun setSink(arguments: Any?, sink: StreamSink?) {
        secondary = sink
    }

    /**
     * Handles only "pay". Every outcome of a pay call, including failures, is reported through
     * result.success as a status/memo map.
     */
    override fun onMethodCall(
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        when {
            call.method == "pay" -> {
                // Missing arguments become empty strings, so the check below rejects both absent
                // and blank values before the SDK is touched.
                val appId: String = (call.argument("appId") as String?) ?: ""
                val partnerId: String = (call.argument("partnerId") as String?) ?: ""
                val prepayId: String = (call.argument("prepayId") as String?) ?: ""
                val packageValue: String = (call.argument("package") as String?) ?: ""
                val nonceStr: String = (call.argument("nonceStr") as String?) ?: ""
                val timeStamp: String = (call.argument("timeStamp") as String?) ?: ""
                val sign: String = (call.argument("sign") as String?) ?: ""

                val all = listOf(appId, partnerId, prepayId, packageValue,
                    nonceStr, timeStamp, sign)
                if (all.any { it.isEmpty() }) {
                    result.success(resultMap("failed",
                        "没拿到微信下单参数，这一单没有发起"))
                    return
                }

                // If creating the API throws, the memo carries only the first line of the
                // exception message.
                val api: IWXAPI = try {
                    WXAPIFactory.createWXAPI(primary as Activity, appId, true)
                } catch (e: Throwable) {
                    val reason = e.message?.lineSequence()?.firstOrNull() ?: ""
                    result.success(resultMap("failed", reason))
                    return
                }

                // A missing WeChat app gets its own status, "not-installed", so the caller can
                // tell it apart from "failed".
                if (!api.isWXAppInstalled) {
                    result.success(resultMap("not-installed",
                        "这台手机没有装微信，请改用支付宝付款"))
                    return
                }
                api.registerApp(appId)

                val req = PayReq().apply {
                    this.appId = appId
                    this.partnerId = partnerId
                    this.prepayId = prepayId
                    this.packageValue = packageValue
                    this.nonceStr = nonceStr
                    this.timeStamp = timeStamp
                    this.sign = sign
                }
                if (!req.checkArgs()) {
                    result.success(resultMap("failed",
                        "微信下单参数不完整，这一单没有发起"))
                    return
                }

                // Reserving under payLock allows one payment in flight. A second call made while
                // pendingPay is set is answered "failed" straight away.
                val pending = PendingPayment()
                pending.result = result
                synchronized(payLock) {
                    if (pendingPay != null) {
                        result.success(resultMap("failed",
                            "上一笔支付还没结束，请稍后重试"))
                        return
                    }
                    // Once reserved, a TimeoutTask for this payment is posted on the main-thread
                    // handler with a 180000 ms (3 minute) delay.
                    pendingPay = pending
                }

                (secondary as Handler).postDelayed(TimeoutTask(pending, 12), 180000L)

                // An exception from sendReq counts as a rejected send.
                val sent = try {
                    api.sendReq(req)
                } catch (e: Throwable) {
                    false
                }
                // When finish returns true, the reservation is released only if it still belongs
                // to this payment.
                if (!sent) {
                    if (pending.finish("failed",
                            "微信没有接受这次支付请求，请确认已安装微信后重试")) {
                        synchronized(payLock) {
                            if (pendingPay === pending)
                                pendingPay = null
                        }
                    }
                }
            }

            else -> result.notImplemented()
        }
    }

    /**
     * Status 0 delivers the typeface to the callback. Any other status delivers a failure carrying
     * that status. Both run on the executor held in secondary.
     */
    fun onTypefaceResult(result: TypefaceResult) {
        val executor = secondary as Executor
        val callback = primary as FontCallback
        val status = result.status

        if (status == 0) {
            executor.execute(TypefaceTask(2, callback, result.typeface))
        } else {
            executor.execute(FailureTask(callback, status, 0))
        }
    }

    /**
     * Decodes the message with the channel codec and passes it on with a kind-9 reply adapter. A
     * RuntimeException is logged and answered with null, so the sender still gets a reply.
     */
    override fun handleMessage(
        message: ByteBuffer?,
        reply: BinaryMessenger.BinaryReply
    ) {
        val channel = secondary as ChannelInfo

        try {
            (primary as MessageHandlerImpl).onMessage(
                channel.codec.decodeMessage(message),
                SdkBridge(9, this, reply, false))
        } catch (e: RuntimeException) {
            Log.e("BasicMessageChannel#" + channel.name,
                "Failed to handle message", e)
            reply.reply(null)
        }
    }

    override fun onCancel() {
        secondary = null
    }

    /**
     * Forwards the event to every registered session callback, passing the wrapper in primary as
     * the session. The two methods below work the same way.
     */
    fun notifyClosed(id: String) {
        val state = secondary as CallbackList
        for (callback in state.callbacks as List<CameraCaptureSession.StateCallback>) {
            callback.onClosed(primary as CaptureSessionWrapper)
        }
    }

    fun notifyConfigureFailed(id: String) {
        val state = secondary as CallbackList
        for (callback in state.callbacks as List<CameraCaptureSession.StateCallback>) {
            callback.onConfigureFailed(primary as CaptureSessionWrapper)
        }
    }

    fun notifyConfigured(id: String) {
        val state = secondary as CallbackList
        for (callback in state.callbacks as List<CameraCaptureSession.StateCallback>) {
            callback.onConfigured(primary as CaptureSessionWrapper)
        }
    }

    /**
     * API 28 and later use the executor overload with a lazily created executor. Older versions
     * use the camera handler. finally ends the trace section even if openCamera throws.
     */
    fun openCamera(cameraId: String, callback: CameraDevice.StateCallback) {
        val threads = secondary as CameraThreads
        val manager = (primary as Supplier<*>).get() as CameraManager
        val sectionName = CameraIds.traceName(cameraId) + "#openCamera"
        try {
            Trace.beginSection(sectionName)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val executor = threads.lazyExecutor.value
                manager.openCamera(cameraId, executor, callback)
            } else {
                manager.openCamera(cameraId, callback, threads.cameraHandler())
            }
        } finally {
            Trace.endSection()
        }
    }

    /**
     * Without a sink the event is dropped. A non-empty params map is copied before "event" is
     * added, so the caller's map stays unchanged and any existing "event" key is overwritten.
     */
    fun sendEvent(event: String, params: HashMap<*, *>) {
        val sink = secondary as StreamSink?
        if (sink != null) {
            val payload: Map<*, *>
            if (params.isEmpty()) {
                payload = mapOf("event" to event)
            } else {
                val copy = LinkedHashMap<Any?, Any?>(params)
                copy["event"] = event
                payload = copy
            }
            sink.success(payload)
        }
    }

    /**
     * If the named icon resource is not found (identifier 0), the app's ic_launcher mipmap is
     * used. A null options color leaves the builder's earlier color in place.
     */
    fun updateNotification(options: NotificationOptions, notify: Boolean) {
        val icon = options.icon
        val name = icon.name
        val defType = icon.defType
        val context = primary as Context
        var identifier = context.resources.getIdentifier(name, defType, context.packageName)
        if (identifier == 0) {
            identifier = context.resources.getIdentifier("ic_launcher", "mipmap", context.packageName)
        }
        val builder = secondary as NotificationBuilder
        builder.contentTitle = NotificationBuilder.limitLength(options.title)
        builder.notification.icon = identifier
        builder.contentText = NotificationBuilder.limitLength(options.text)
        // The launch intent has its package cleared and the new-task flags added, then is wrapped
        // as an immutable PendingIntent. If there is no launch intent, contentIntent is set to
        // null.
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val pendingIntent: PendingIntent?
        if (launchIntent != null) {
            launchIntent.setPackage(null)
            launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            pendingIntent = PendingIntent.getActivity(context, 0, launchIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        } else {
            pendingIntent = null
        }
        builder.contentIntent = pendingIntent
        val notification = builder.notification
        // FLAG_ONGOING_EVENT follows options.ongoing; it is set or cleared on every update.
        if (options.ongoing) {
            notification.flags = notification.flags or Notification.FLAG_ONGOING_EVENT
        } else {
            notification.flags = notification.flags and Notification.FLAG_ONGOING_EVENT.inv()
        }
        val color = options.color
        if (color != null) {
            builder.color = color
        }
        // With the side-channel extra set, posting goes through the shared side-channel manager,
        // created lazily under LOCK, and any direct notification with the same id 75415 is
        // canceled. Otherwise the notification is posted directly under that id.
        if (notify) {
            val managerHelper = NotificationManagerHelper(context)
            val built = builder.build()
            val extras = built.extras
            if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
                val task = NotifyTask(context.packageName, 75415, built)
                synchronized(NotificationManagerHelper.LOCK) {
                    if (NotificationManagerHelper.sideChannel == null) {
                        NotificationManagerHelper.sideChannel =
                            SideChannelManager(context.applicationContext)
                    }
                    NotificationManagerHelper.sideChannel.handler.obtainMessage(0, task).sendToTarget()
                }
                managerHelper.manager.cancel(null, 75415)
                return
            }
            managerHelper.manager.notify(null, 75415, built)
        }
    }

    /**
     * The map is created on first use and keyed by annotation type, so a later annotation of the
     * same type replaces the earlier one.
     */
    fun addAnnotation(annotation: Annotation) {
        if (secondary == null) {
            secondary = HashMap<Any?, Any?>()
        }
        (secondary as HashMap<Any?, Any?>)[annotation.annotationType()] = annotation
    }

    /**
     * The descriptor gets an unmodifiable copy of the map, so later addAnnotation calls do not
     * change it. With no annotations it gets an empty map.
     */
    fun buildParams(): Descriptor {
        val map = secondary as HashMap<*, *>?
        return Descriptor(
            primary as String,
            if (map == null) Collections.emptyMap<Any?, Any?>() else Collections.unmodifiableMap(HashMap(map))
        )
    }

    companion object {

        @JvmField
        var instance: SdkBridge? = null

        @JvmField
        var lastRequest: DataReportResult? = null

        @JvmField
        val payLock = Any()

        @JvmField
        @Volatile
        var pendingPay: PendingPayment? = null

        /**
         * Builds the two-key status/memo map that every pay response uses.
         */
        @JvmStatic
        fun resultMap(status: String, memo: String): Map<String, String> =
            mapOf(
                "status" to status,
                "memo" to memo,
            )

        /**
         * Shared kind-1 instance whose slots hold the pairs (0, 0) and (1, 1).
         */
        @JvmField
        val defaultInstance =
            SdkBridge(
                1,
                ValuePair(0f, 0f),
                ValuePair(1f, 1f)
            )

        // Deletes a whole span when the cursor sits at its edge or inside it.
        @JvmStatic
        fun deleteSpan(
            editable: Editable?,
            event: KeyEvent?,
            start: Boolean,
        ): Boolean {
            // Any modifier key stops the deletion. The event must not be null.
            if (!KeyEvent.metaStateHasNoModifiers(event!!.metaState)) {
                return false
            }

            val selStart = Selection.getSelectionStart(editable)
            val selEnd = Selection.getSelectionEnd(editable)
            // Works only for a collapsed cursor. No selection (-1) or a range selection returns
            // false.
            if (selStart == -1 || selEnd == -1 || selStart != selEnd) {
                return false
            }

            val spans = editable!!.getSpans(selStart, selEnd, DeletableSpan::class.java)
            if (spans == null || spans.size == 0) {
                return false
            }

            for (span in spans) {
                val spanStart = editable.getSpanStart(span)
                val spanEnd = editable.getSpanEnd(span)
                // Only the first matching span is deleted. For a span from 3 to 7 with start
                // false, a cursor at 7 or 5 deletes 3 to 7, while a cursor at 3 deletes nothing.
                if ((start && spanStart == selStart)
                    || (!start && spanEnd == selStart)
                    || (selStart > spanStart && selStart < spanEnd)
                ) {
                    editable.delete(spanStart, spanEnd)
                    return true
                }
            }

            return false
        }
    }
}
