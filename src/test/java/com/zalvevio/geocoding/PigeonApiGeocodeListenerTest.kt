/*
 * Tests the GeocodeListener proxy API. Dart creates a listener under an identifier it picks, and
 * the host finds it in the registrar's instance manager. The listener's onGeocode and onError then
 * go back to Dart, carrying the listener and any host objects as DartRef values. The tests also
 * cover a reused identifier and a listener that Dart never made.
 */
package com.zalvevio.geocoding

import android.location.Address
import android.location.Geocoder
import com.ixlavia.app.DartRef
import com.ixlavia.app.DartSide
import com.ixlavia.app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class PigeonApiGeocodeListenerTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val dart = DartSide(activity.flutterEngine.dartExecutor)
    private val registrar = AndroidGeocoderLibraryPigeonProxyApiRegistrar(activity.flutterEngine.dartExecutor)
    private val channel = "dev.flutter.pigeon.geocoding_android.GeocodeListener."

    // Job 5: a listener that Dart made passes results and errors on to Dart.
    @Test
    fun dartMadeListenerReportsToDart() {
        // setUp installs this registrar's handlers on the shared executor, so the constructor call
        // below stores the listener in this registrar's instance manager.
        registrar.setUp()
        assertEquals(listOf(null), dart.send(channel + "pigeon_defaultConstructor", listOf(7L)).value)
        val listener = registrar.instanceManager.getInstance<Geocoder.GeocodeListener>(7L)!!

        val address = Address(Locale.CHINA)
        listener.onGeocode(mutableListOf(address))
        listener.onError("no network")
        // The address has an identifier once onGeocode has passed it on, so the expected reference
        // is built from it only after that call.
        val addressRef = DartRef(registrar.instanceManager.getIdentifierForStrongReference(address)!!)
        assertEquals(listOf(
            channel + "onGeocode" to listOf(DartRef(7L), listOf(addressRef)),
            channel + "onError" to listOf(DartRef(7L), "no network"),
        ), dart.received)
    }

    @Test
    fun takenIdentifierIsAnErrorReply() {
        registrar.setUp()
        dart.send(channel + "pigeon_defaultConstructor", listOf(7L))
        // A second constructor call with identifier 7 is refused, and the error reply's first
        // element is the exception's class name.
        val reply = dart.send(channel + "pigeon_defaultConstructor", listOf(7L)).value as List<*>
        assertEquals("IllegalArgumentException", reply[0])
    }

    @Test
    fun newInstanceOfAnUnknownListenerFails() {
        val api = registrar.getPigeonApiGeocodeListener()
        var result: Result<Unit>? = null
        // pigeon_defaultConstructor makes a listener on the host side only. Announcing it to Dart
        // fails with new-instance-error, and no message is sent.
        api.pigeon_newInstance(api.pigeon_defaultConstructor()) { result = it }
        assertEquals("new-instance-error", (result!!.exceptionOrNull() as AndroidGeocoderError).code)
        assertEquals(emptyList<Any>(), dart.received)
    }
}
