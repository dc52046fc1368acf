package unnamed

import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.os.Handler
import java.util.concurrent.Executor

/** The camera's handler thread, and an executor on it that is made when first needed. */
class CameraThreads(private val handler: Handler) {
    val lazyExecutor: Lazy<Executor> = lazy { Executor { handler.post(it) } }

    fun cameraHandler(): Handler = handler
}

object CameraIds {
    /** The name under which a camera's work shows in traces. */
    fun traceName(cameraId: String) = "Camera-$cameraId"
}

/** Zoom within the camera's range, and the request settings that carry it. */
interface ZoomSupport {
    fun getMaxZoom(): Float

    fun getMinZoom(): Float

    fun buildZoomRequest(zoomRatio: Float, settings: RequestSettings): RequestSettings

    fun buildSessionParams(settings: RequestSettings): RequestSettings

    fun getActiveArraySize(): Rect
}

/** Reads a camera's characteristics. */
class CameraMetadataImpl(private val characteristics: CameraCharacteristics) {
    @Suppress("UNCHECKED_CAST")
    fun read(key: CameraCharacteristics.Key<*>): Any? = characteristics.get(key as CameraCharacteristics.Key<Any>)
}

class CameraInfoHolder(val metadata: CameraMetadataImpl)

/** How new session keys join those already there: DEFAULT keeps both. */
enum class MergeMode { DEFAULT }

/** Capture request parameters and the keys that the session is configured with; each change is a copy. */
class RequestSettings(
    val parameters: Map<CaptureRequest.Key<*>, Any> = emptyMap(),
    val sessionKeys: List<CaptureRequest.Key<*>> = emptyList(),
) {
    fun withSessionKeys(keys: List<CaptureRequest.Key<*>>, mode: MergeMode): RequestSettings =
        RequestSettings(parameters, (sessionKeys + keys).distinct())

    companion object {
        fun withParameters(settings: RequestSettings, parameters: Map<CaptureRequest.Key<*>, Any>): RequestSettings =
            RequestSettings(settings.parameters + parameters, settings.sessionKeys)
    }
}
