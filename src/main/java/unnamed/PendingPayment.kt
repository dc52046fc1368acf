package unnamed

import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.atomic.AtomicBoolean

/** A pay call waiting for its outcome; it is answered at most once. */
class PendingPayment {
    var result: MethodChannel.Result? = null
    private val finished = AtomicBoolean()

    /** Answers the call with [status] and [memo]; false when it was answered before. */
    fun finish(status: String, memo: String): Boolean {
        if (finished.getAndSet(true)) return false
        result?.success(SdkBridge.resultMap(status, memo))
        return true
    }
}

/**
 * Ends a payment that is still waiting when its time is up, and frees the pay slot only if the slot still
 * holds it. [kind] tags the task as SdkBridge's kind tags a bridge.
 */
class TimeoutTask(private val pending: PendingPayment, val kind: Int) : Runnable {
    override fun run() {
        if (pending.finish("failed", "微信支付超时，没有等到支付结果")) {
            synchronized(SdkBridge.payLock) {
                if (SdkBridge.pendingPay === pending) SdkBridge.pendingPay = null
            }
        }
    }
}
