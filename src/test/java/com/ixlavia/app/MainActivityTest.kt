/*
 * Starts MainActivity under Robolectric and plays Dart through DartSide, calling one method or
 * message on each channel the app sets up to show that every one has a handler and answers as
 * expected. A channel with no handler is checked last.
 */
package com.ixlavia.app

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    // Job 1: the launched activity makes the engine and sets the handlers on the app's channels.
    @Test
    fun startSetsTheChannelHandlers() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dart = DartSide(activity.flutterEngine.dartExecutor)

        // A method-channel success reply is a one-element list, so [false] means isConfigured
        // returned false when no secret has been put into the app's metadata.
        assertEquals(listOf(false), dart.call("xdy/one_login", "isConfigured").value)
        assertEquals("failed", ((dart.call("xdy/wechat_pay", "pay").value as List<*>)[0] as Map<*, *>)["status"])
        assertEquals(listOf(35L), dart.send("dev.flutter.pigeon.geocoding_android.Build.getSdkVersion", null).value)
        assertEquals(listOf(null),
            dart.send("dev.flutter.pigeon.geocoding_android.GeocodeListener.pigeon_defaultConstructor", listOf(1L)).value)
        // Even with no handler on the channel, the message is answered; its payload decodes to
        // null.
        assertEquals(null, dart.send("no/such/channel", null).value)
    }
}
