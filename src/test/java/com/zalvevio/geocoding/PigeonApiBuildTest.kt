/*
 * Tests the Build proxy API on the geocoding Pigeon channels in both directions: Dart calling
 * getSdkVersion through the handlers MainActivity sets up, and the host announcing a Build object
 * to Dart with pigeon_newInstance. The registrar here shares the activity's DartExecutor, so its
 * calls to Dart land in DartSide, whose answer lambda decides what Dart replies and whose received
 * list records each call.
 */
package com.zalvevio.geocoding

import android.os.Build
import com.ixlavia.app.DartSide
import com.ixlavia.app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PigeonApiBuildTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val dart = DartSide(activity.flutterEngine.dartExecutor)
    private val registrar = AndroidGeocoderLibraryPigeonProxyApiRegistrar(activity.flutterEngine.dartExecutor)
    private val newInstance = "dev.flutter.pigeon.geocoding_android.Build.pigeon_newInstance"

    /**
     * Returns whatever the callback stored. The tests need the reply to arrive before
     * pigeon_newInstance returns, and they dereference the result with !!.
     */
    private fun newInstance(build: Build): Result<Unit>? {
        var result: Result<Unit>? = null
        registrar.getPigeonApiBuild().pigeon_newInstance(build) { result = it }
        return result
    }

    // Job 4: Dart asks the app's Build API for the SDK level.
    @Test
    fun getSdkVersionAnswersTheSdkLevel() {
        val reply = dart.send("dev.flutter.pigeon.geocoding_android.Build.getSdkVersion", null)
        assertEquals(listOf(Build.VERSION.SDK_INT.toLong()), reply.value)
    }

    @Test
    fun throwingSdkVersionIsAnErrorReply() {
        // Replaces the getSdkVersion handler with an API whose getter throws, so the error's code,
        // message and details come back as a three-element error list.
        PigeonApiBuild.setUpMessageHandlers(activity.flutterEngine.dartExecutor, object : PigeonApiBuild(registrar) {
            override val sdkVersion: Long
                get() = throw AndroidGeocoderError("no-build", "unreadable", "details")
        })
        val reply = dart.send("dev.flutter.pigeon.geocoding_android.Build.getSdkVersion", null)
        assertEquals(listOf("no-build", "unreadable", "details"), reply.value)
    }

    @Test
    fun newInstanceSendsTheIdentifierOnce() {
        // listOf(null) is what a successful call with no return value looks like from Dart.
        dart.answer = { _, _ -> listOf(null) }
        val build = Build()
        assertTrue(newInstance(build)!!.isSuccess)
        // The Build object now has an identifier in the registrar's instance manager, and that
        // same number is the single argument sent to Dart.
        val identifier = registrar.instanceManager.getIdentifierForStrongReference(build)
        assertEquals(listOf(newInstance to listOf(identifier)), dart.received)

        // Announcing the same object again still succeeds, but no second message reaches Dart.
        assertTrue(newInstance(build)!!.isSuccess)
        assertEquals(1, dart.received.size)
    }

    @Test
    fun newInstanceFailures() {
        // With the default answer, DartSide replies null, which the API turns into a channel-error
        // whose message names the channel.
        val noReply = newInstance(Build())!!.exceptionOrNull() as AndroidGeocoderError
        assertEquals("channel-error", noReply.code)
        assertTrue(noReply.message!!.contains(newInstance))

        // A three-element reply from Dart becomes an AndroidGeocoderError with that code, message
        // and details.
        dart.answer = { _, _ -> listOf("dart-error", "refused", "why") }
        val refused = newInstance(Build())!!.exceptionOrNull() as AndroidGeocoderError
        assertEquals(listOf("dart-error", "refused", "why"), listOf(refused.code, refused.message, refused.details))

        // With ignoreCallsToDart set, the call fails before anything is sent, so received still
        // holds only the two earlier messages.
        registrar.ignoreCallsToDart = true
        val ignored = newInstance(Build())!!.exceptionOrNull() as AndroidGeocoderError
        assertEquals("ignore-calls-error", ignored.code)
        assertEquals(2, dart.received.size)
    }
}
