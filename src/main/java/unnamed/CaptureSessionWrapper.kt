/*
 * Gives callers a capture session object before the camera's real session exists.
 * CaptureSessionWrapper forwards each operation to the session held in its session field, and
 * every operation but close fails while that field is unset. The rest are small holders: a
 * callback list, an empty state list, a volatile box whose value is swapped whole, and idle and
 * ready state singletons.
 */
package unnamed

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.OutputConfiguration
import android.os.Handler
import android.view.Surface

/** The capture session that state callbacks hear about; it works through the camera's [session] once set. */
class CaptureSessionWrapper : CameraCaptureSession() {
    var session: CameraCaptureSession? = null

    /**
     * checkNotNull throws IllegalStateException with this message while session is null, so an
     * early call fails plainly instead of dereferencing null.
     */
    private fun current() = checkNotNull(session) { "The capture session is not configured yet" }

    override fun getDevice() = current().device

    override fun prepare(surface: Surface) = current().prepare(surface)

    override fun prepare(maxCount: Int, surface: Surface) = current().prepare(maxCount, surface)

    override fun tearDown(surface: Surface) = current().tearDown(surface)

    override fun finalizeOutputConfigurations(outputConfigs: MutableList<OutputConfiguration>) =
        current().finalizeOutputConfigurations(outputConfigs)

    override fun capture(request: CaptureRequest, listener: CaptureCallback?, handler: Handler?) =
        current().capture(request, listener, handler)

    override fun captureBurst(requests: MutableList<CaptureRequest>, listener: CaptureCallback?, handler: Handler?) =
        current().captureBurst(requests, listener, handler)

    override fun setRepeatingRequest(request: CaptureRequest, listener: CaptureCallback?, handler: Handler?) =
        current().setRepeatingRequest(request, listener, handler)

    override fun setRepeatingBurst(requests: MutableList<CaptureRequest>, listener: CaptureCallback?, handler: Handler?) =
        current().setRepeatingBurst(requests, listener, handler)

    override fun stopRepeating() = current().stopRepeating()

    override fun abortCaptures() = current().abortCaptures()

    override fun isReprocessable() = current().isReprocessable

    override fun getInputSurface() = current().inputSurface

    /**
     * Closing before a session is set does nothing, unlike the other calls, which throw.
     */
    override fun close() {
        session?.close()
    }
}

/** The state callbacks registered with a session. */
class CallbackList(val callbacks: List<*>)

object Holders {
    fun holderOf(callbacks: List<*>) = CallbackList(callbacks)
}

object EmptyState {
    val INSTANCE: List<Any?> = emptyList()
}

/** A value that is swapped whole. */
class StateBox {
    /**
     * Volatile so that a value written on one thread is seen by readers on others.
     */
    @Volatile
    var value: Any? = null
}

class IdleState private constructor() {
    companion object {
        /**
         * JvmField exposes INSTANCE to Java callers as a static field.
         */
        @JvmField
        val INSTANCE = IdleState()
    }
}

class ReadyState private constructor() {
    companion object {
        @JvmField
        val INSTANCE = ReadyState()
    }
}
