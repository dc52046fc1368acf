/*
 * Checks three camera helpers on Robolectric. The first opens a camera through the shadow
 * CameraManager. The second builds zoom requests from camera characteristics. The third sends
 * capture-session events to a list of state callbacks. The zoom cases share zoom(), which builds
 * characteristics with a 4032×3024 active array, optional settings overrides and a zoom range of 1
 * to 8.
 */
package unnamed

import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.os.Handler
import android.os.Looper
import android.util.Range
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowTrace
import java.util.function.Supplier

@RunWith(RobolectricTestRunner::class)
class CameraTest {
    private val manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)!!

    // Job 13: the listed camera opens through CameraManager inside a trace section, and the callback hears of it.
    @Test
    fun openCameraReportsTheOpenCamera() {
        // The shadow manager lists only the camera added here, so id 1 is the one that can open.
        shadowOf(manager).addCamera("1", ShadowCameraCharacteristics.newCameraCharacteristics())
        // Device callbacks are posted through the main-looper Handler, so nothing is heard until
        // the looper is idled.
        val bridge = SdkBridge(Supplier<Any> { manager }, CameraThreads(Handler(Looper.getMainLooper())))
        val opened = mutableListOf<String>()
        bridge.openCamera("1", object : CameraDevice.StateCallback() {
            override fun onOpened(camera: CameraDevice) { opened += camera.id }
            override fun onDisconnected(camera: CameraDevice) {}
            override fun onError(camera: CameraDevice, error: Int) {}
        })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("1"), opened)
        // ShadowTrace keeps finished sections in order, so the last one is the open call's
        // section, named after the camera id.
        assertEquals("Camera-1#openCamera", ShadowTrace.getPreviousSections().last())
    }

    private fun zoom(overrides: IntArray?): SdkBridge {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 4032, 3024))
        if (overrides != null) shadowOf(characteristics).set(CameraCharacteristics.CONTROL_AVAILABLE_SETTINGS_OVERRIDES, overrides)
        // Range(1f, 8f) is the zoom range that requested ratios are checked against.
        return SdkBridge(5, CameraInfoHolder(CameraMetadataImpl(characteristics)), Range(1f, 8f))
    }

    // Job 14: zoom within the camera's range, carried in the request with the settings override it lists.
    @Test
    fun zoomRequestCarriesTheRatio() {
        // Because the overrides list the zoom value, CONTROL_SETTINGS_OVERRIDE is set to 1 next to
        // the ratio, and both keys become session keys.
        val bridge = zoom(intArrayOf(CameraCharacteristics.CONTROL_SETTINGS_OVERRIDE_ZOOM))
        assertEquals(listOf(1f, 8f), listOf(bridge.getMinZoom(), bridge.getMaxZoom()))
        val settings = bridge.buildZoomRequest(2.5f, RequestSettings())
        assertEquals(mapOf(CaptureRequest.CONTROL_ZOOM_RATIO to 2.5f, CaptureRequest.CONTROL_SETTINGS_OVERRIDE to 1),
            settings.parameters)
        assertEquals(listOf(CaptureRequest.CONTROL_ZOOM_RATIO, CaptureRequest.CONTROL_SETTINGS_OVERRIDE),
            bridge.buildSessionParams(settings).sessionKeys)
        assertEquals(Rect(0, 0, 4032, 3024), bridge.getActiveArraySize())
    }

    @Test
    fun zoomOutsideTheRangeOrWithoutOverrides() {
        val bridge = zoom(null)
        // Ratios outside 1 to 8 throw, while the bound 8 itself is accepted. Without overrides,
        // only the ratio key is set.
        assertThrows(IllegalArgumentException::class.java) { bridge.buildZoomRequest(8.5f, RequestSettings()) }
        assertThrows(IllegalArgumentException::class.java) { bridge.buildZoomRequest(0.5f, RequestSettings()) }
        assertEquals(mapOf(CaptureRequest.CONTROL_ZOOM_RATIO to 8f), bridge.buildZoomRequest(8f, RequestSettings()).parameters)
        // An overrides array that lacks the zoom value also leaves the override key out.
        assertEquals(mapOf(CaptureRequest.CONTROL_ZOOM_RATIO to 1f),
            zoom(intArrayOf(0)).buildZoomRequest(1f, RequestSettings()).parameters)
    }

    // Job 15: every registered state callback hears each session event with the session wrapper.
    @Test
    fun sessionEventsReachEveryCallback() {
        val heard = mutableListOf<String>()
        fun callback(name: String) = object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(session: CameraCaptureSession) { heard += "$name configured ${session is CaptureSessionWrapper}" }
            override fun onConfigureFailed(session: CameraCaptureSession) { heard += "$name failed" }
            override fun onClosed(session: CameraCaptureSession) { heard += "$name closed" }
        }
        // With no callbacks registered, the first notifyConfigured reaches nobody, so heard starts
        // with the later events.
        val bridge = SdkBridge(15)
        bridge.notifyConfigured("0")
        // For each event, the callbacks are called in list order, and each receives the session as
        // a CaptureSessionWrapper.
        bridge.secondary = Holders.holderOf(listOf(callback("a"), callback("b")))
        bridge.notifyConfigured("0")
        bridge.notifyConfigureFailed("0")
        bridge.notifyClosed("0")
        assertEquals(listOf("a configured true", "b configured true", "a failed", "b failed", "a closed", "b closed"), heard)
    }
}
