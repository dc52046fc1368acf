/*
 * Drives the one-login method channel from the Dart side against a launched MainActivity.
 * configure() writes a secret into the app's manifest metadata before a call, and
 * PhoneNumberAuthHelper.answerNextWith sets what the sign-in helper answers next, or leaves it
 * silent when given nothing. Each test then reads the status map that the bridge replies with. A
 * success reply arrives as a one-element list, and the map() extension unwraps it.
 */
package com.ixlavia.app

import android.os.Looper
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OneLoginBridgeTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val dart = DartSide(activity.flutterEngine.dartExecutor)

    private fun configure() {
        val app = RuntimeEnvironment.getApplication()
        // The value carries surrounding spaces, and the tests that call configure() still see
        // isConfigured answer true.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo!!.metaData.putString("xdy.aliyun.pnvs.secret", " scheme-secret ")
    }

    private fun login() = dart.call(OneLoginBridge.CHANNEL, "getLoginToken")

    /**
     * Expects a success reply of the form [map]; on an unanswered or error reply the cast or index
     * throws instead.
     */
    @Suppress("UNCHECKED_CAST")
    private fun DartSide.Reply.map() = (value as List<*>)[0] as Map<String, String>

    // Job 2: with a secret, the sign-in service's refusal reaches Dart as failed.
    @Test
    fun loginWithSecretIsRefusedWithoutASim() {
        configure()
        assertEquals(listOf(true), dart.call(OneLoginBridge.CHANNEL, "isConfigured").value)
        val reply = login().map()
        assertEquals("failed", reply["status"])
        assertTrue(reply["message"]!!.isNotEmpty())
    }

    @Test
    fun withoutSecretLoginIsUnconfigured() {
        val reply = login().map()
        assertEquals("unconfigured", reply["status"])
        assertTrue(reply["message"]!!.contains("ALIYUN_PNVS_SECRET"))
    }

    @Test
    fun oneLoginAtATimeAndQuitCancelsIt() {
        configure()
        // With no answers set, the first login stays pending. This lets the second call show that
        // a login already in progress makes another one fail at once, while the first is still
        // unanswered.
        PhoneNumberAuthHelper.answerNextWith()
        val first = login()
        assertFalse(first.answered)
        assertEquals("failed", login().map()["status"])
        assertFalse(first.answered)

        // quitLoginPage answers with a null result and also completes the pending login, which
        // then reads as cancelled.
        assertEquals(listOf(null), dart.call(OneLoginBridge.CHANNEL, "quitLoginPage").value)
        assertEquals(mapOf("status" to "cancelled"), first.map())
    }

    @Test
    fun noAnswerWithinTwoMinutesFails() {
        configure()
        PhoneNumberAuthHelper.answerNextWith()
        val reply = login()
        // Robolectric's paused main looper runs delayed tasks only when idled forward. At 119 s
        // the timeout has not fired, and one more second makes the login fail with the timeout
        // text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119))
        assertFalse(reply.answered)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("failed", reply.map()["status"])
        assertTrue(reply.map()["message"]!!.startsWith("号码认证超时"))
    }

    @Test
    fun sdkAnswersAreMapped() {
        configure()
        // Two answers in a row: the first does not end the login, and the second, with a token,
        // yields ok plus that token.
        PhoneNumberAuthHelper.answerNextWith("""{"code":"600001","msg":"唤起授权页成功"}""",
            """{"code":"600000","token":"tok-1"}""")
        assertEquals(mapOf("status" to "ok", "token" to "tok-1"), login().map())

        PhoneNumberAuthHelper.answerNextWith("""{"code":"700000","msg":"用户取消"}""")
        assertEquals(mapOf("status" to "cancelled"), login().map())

        PhoneNumberAuthHelper.answerNextWith("""{"code":"600000","token":""}""")
        assertEquals("failed", login().map()["status"])

        // A blank message is not passed on; the reply falls back to a text that carries the code
        // 600011.
        PhoneNumberAuthHelper.answerNextWith("""{"code":"600011","msg":" "}""")
        assertEquals(mapOf("status" to "failed", "message" to "号码认证没成功（Code 600011）"), login().map())

        PhoneNumberAuthHelper.answerNextWith("not json")
        // An answer that isn't JSON has no code to read, so the message names the code as unknown.
        assertEquals(mapOf("status" to "failed", "message" to "号码认证没成功（Code 未知）"), login().map())
    }

    @Test
    fun unknownMethodIsNotImplemented() {
        // An unrecognised method is still answered, and the value is null, which is how a method
        // channel signals not implemented.
        val reply = dart.call(OneLoginBridge.CHANNEL, "logout")
        assertTrue(reply.answered)
        assertEquals(null, reply.value)
    }
}
