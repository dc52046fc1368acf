/*
 * Robolectric tests of the pay method channel on MainActivity, called through DartSide as the Dart
 * side would call it, against the stubbed WXAPIFactory that each test configures with setWeChat.
 * Each reply is a list whose first element is a map with a status and a memo. Only one payment may
 * be pending at a time, and a pending payment answers failed once 180 seconds pass. For that
 * reason @After advances the main looper that far and resets the stub to not installed, so a
 * payment left pending cannot block the next test.
 */
package unnamed

import android.os.Looper
import com.ixlavia.app.DartSide
import com.ixlavia.app.MainActivity
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PayTest {
    /**
     * setup() runs the activity through onCreate, so configureFlutterEngine has registered the
     * channel handlers before any call.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val dart = DartSide(activity.flutterEngine.dartExecutor)
    /**
     * Every value is non-empty; the tests below blank sign or drop nonceStr to make the order
     * incomplete.
     */
    private val order = mapOf("appId" to "wx01", "partnerId" to "1900", "prepayId" to "wx2026", "package" to "Sign=WXPay",
        "nonceStr" to "n0nce", "timeStamp" to "1765000000", "sign" to "5A1B")

    @After
    fun freeTheSlot() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(180))
        WXAPIFactory.setWeChat(false, false)
    }

    private fun pay(arguments: Map<String, String> = order) = dart.call(MainActivity.PAY_CHANNEL, "pay", arguments)

    private fun DartSide.Reply.status() = ((value as List<*>)[0] as Map<*, *>)["status"]

    // Job 3: a complete order on a phone without WeChat is not-installed; an incomplete one failed.
    @Test
    fun payWithoutWeChat() {
        val reply = (pay().value as List<*>)[0] as Map<*, *>
        assertEquals("not-installed", reply["status"])
        assertEquals("这台手机没有装微信，请改用支付宝付款", reply["memo"])
        // Without WeChat, an incomplete order answers failed rather than not-installed, so
        // completeness is decided before installation is checked.
        assertEquals("failed", pay(order + ("sign" to "")).status())
        assertEquals("failed", pay(order - "nonceStr").status())
    }

    @Test
    fun onePaymentAtATimeUntilItTimesOut() {
        WXAPIFactory.setWeChat(true, true)
        val first = pay()
        // An accepted request leaves the call unanswered, because the stub never completes a
        // payment.
        assertFalse(first.answered)
        val second = (pay().value as List<*>)[0] as Map<*, *>
        assertEquals(mapOf("status" to "failed", "memo" to "上一笔支付还没结束，请稍后重试"), second)

        // At 179 seconds the first call is still pending; one more second reaches the 180-second
        // limit and answers it failed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(179))
        assertFalse(first.answered)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("failed", first.status())
        // With the first payment timed out, the slot is free again and a new payment is left
        // pending.
        assertFalse(pay().answered)
    }

    @Test
    fun rejectedRequestFailsAtOnceAndFreesTheSlot() {
        WXAPIFactory.setWeChat(true, false)
        assertEquals("failed", pay().status())
        assertEquals("failed", pay().status())
        WXAPIFactory.setWeChat(true, true)
        // Once the stub accepts requests, a call is left pending, so neither refused call kept the
        // slot.
        assertFalse(pay().answered)
    }

    @Test
    fun otherMethodsAreNotImplemented() {
        // An unknown method still gets an answer, but with a null value instead of a status map.
        val reply = dart.call(MainActivity.PAY_CHANNEL, "refund", order)
        assertEquals(true, reply.answered)
        assertEquals(null, reply.value)
    }
}
