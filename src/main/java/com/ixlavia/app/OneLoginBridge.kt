/*
 * Bridges a Flutter MethodChannel to the Aliyun phone-number auth SDK so Dart can request a
 * one-tap login token and get back a map with a status plus an optional token or message.
 * getLoginToken stores the caller's Result in pending, arms a timeout and starts the SDK. The
 * listener callbacks, the timeout and quitLoginPage all end the request through finish. finish
 * clears pending and the timer, so each request is answered at most once.
 */
package com.ixlavia.app

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * 安卓端一键登录（阿里云号码认证 PNVS）的 MethodChannel 桥。
 *
 * 同一时间只允许一个取号请求；授权页超过 2 分钟没有给出结果就按失败结束并关掉授权页，
 * 免得 Dart 那头的 Future 一直挂着。
 */
class OneLoginBridge(private val activity: Activity) : MethodChannel.MethodCallHandler {

    /**
     * The main-looper handler runs both the timeout and the delivery of each reply.
     */
    private val main = Handler(Looper.getMainLooper())
    private var helper: PhoneNumberAuthHelper? = null
    private var pending: MethodChannel.Result? = null
    /**
     * This is kept as a single Runnable instance because finish cancels it by identity with
     * removeCallbacks.
     */
    private val timeoutTask = Runnable {
        finish("failed", message = "号码认证超时：授权页没有在 2 分钟内给出结果")
        runCatching { helper?.quitLoginPage() }
    }

    fun configure(engine: FlutterEngine) {
        MethodChannel(engine.dartExecutor.binaryMessenger, CHANNEL)
            .setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "getLoginToken" -> getLoginToken(result)
            "quitLoginPage" -> {
                // 关掉授权页；还有请求在等的话按取消结束它。
                runCatching { helper?.quitLoginPage() }
                // This call itself is always answered with null, whether or not a login was
                // waiting.
                if (pending != null) finish("cancelled")
                result.success(null)
            }
            "isConfigured" -> result.success(secret().isNotEmpty())
            else -> result.notImplemented()
        }
    }

    private fun getLoginToken(result: MethodChannel.Result) {
        Log.i(TAG, "getLoginToken called pending=${pending != null}")
        // Only one request may run at a time. A second caller gets a failed map at once, and the
        // first request keeps its slot.
        if (pending != null) {
            result.success(mapOf("status" to "failed", "message" to "已有一键登录正在进行"))
            return
        }
        val sdkSecret = secret()
        if (sdkSecret.isEmpty()) {
            result.success(
                mapOf(
                    "status" to "unconfigured",
                    "message" to "本机没有配置阿里云号码认证方案密钥（ALIYUN_PNVS_SECRET），取不了号"
                )
            )
            return
        }
        val h = ensureHelper(sdkSecret)
        val envOk = runCatching { h.checkEnvAvailable() }.getOrDefault(false)
        Log.i(TAG, "checkEnvAvailable=$envOk secretLen=${sdkSecret.length}")
        // pending and the timer are set before the SDK call, so that an exception from the call or
        // any later callback resolves this Result through finish.
        pending = result
        main.postDelayed(timeoutTask, CALLBACK_TIMEOUT_MS)
        try {
            // 取 token 的超时传 5000 毫秒；结果从 listener 回调回来。
            h.getLoginToken(activity, 5000)
        } catch (e: Exception) {
            finish("failed", message = "拉起号码认证授权页失败：${e.message ?: e.javaClass.simpleName}")
        }
    }

    /**
     * 创建授权页 helper，已有就直接复用。首次创建时设好日间模式、横屏全屏、扩大勾选范围，
     * 由调用方自己控制授权页的取消，再填入方案密钥。
     */
    private fun ensureHelper(sdkSecret: String): PhoneNumberAuthHelper {
        // The helper is built once. Later calls reuse it and ignore the sdkSecret passed to them.
        helper?.let { return it }
        val h = PhoneNumberAuthHelper.getInstance(activity.applicationContext, listener)
        h.setAuthPageUseDayLight(true)
        h.keepAuthPageLandscapeFullSreen(true)
        h.expandAuthPageCheckedScope(true)
        h.userControlAuthPageCancel()
        h.setAuthSDKInfo(sdkSecret)
        helper = h
        return h
    }

    private fun finish(
        status: String,
        token: String? = null,
        message: String? = null
    ) {
        // The timer is removed before the pending check. If finish runs a second time, for example
        // when the timeout fires first and a listener callback arrives later, the second call only
        // logs and drops its status.
        main.removeCallbacks(timeoutTask)
        val r = pending ?: run {
            Log.w(TAG, "finish status=$status dropped: no pending request")
            return
        }
        pending = null
        Log.i(TAG, "finish status=$status message=$message tokenLen=${token?.length ?: 0}")
        val payload = mutableMapOf<String, String>("status" to status)
        if (token != null) payload["token"] = token
        if (message != null) payload["message"] = message
        // runCatching keeps an exception thrown by success from propagating out of the posted
        // task.
        main.post { runCatching { r.success(payload) } }
    }

    /**
     * A missing meta-data entry or any lookup failure yields an empty string. isConfigured then
     * reports false and getLoginToken answers unconfigured.
     */
    private fun secret(): String = runCatching {
        val info = activity.packageManager
            .getApplicationInfo(activity.packageName, android.content.pm.PackageManager.GET_META_DATA)
        (info.metaData?.getString(META_SECRET) ?: "").trim()
    }.getOrDefault("")

    /**
     * This returns null for null or malformed JSON. The callbacks then see a null code and fall
     * through to their failure message with 未知.
     */
    private fun parse(json: String?): TokenRet? =
        runCatching { json?.let { TokenRet.fromJson(it) } }.getOrNull()

    private val listener = object : TokenResultListener {
        override fun onTokenSuccess(tokenRetJson: String) {
            // 600001 不是最终结果，不回给 Dart，继续等后面的回调。
            val ret = parse(tokenRetJson)
            Log.i(TAG, "onTokenSuccess code=${ret?.code} msg=${ret?.msg} tokenLen=${ret?.token?.length ?: 0}")
            // Only 600000 and 600001 are handled specially. Any other code, including a null one
            // from unparseable JSON, ends the request as failed.
            when (ret?.code) {
                "600001" -> {
                    // 不是最终结果，等下一次回调
                }
                "600000" -> {
                    val token = ret.token.orEmpty()
                    if (token.isEmpty()) {
                        finish("failed", message = "号码认证成功但厂商没给 token（照实报出，不编一个）")
                    } else {
                        finish("ok", token = token)
                    }
                    // The page is closed after finish, so the reply is already queued before the
                    // SDK reacts to the quit.
                    runCatching { helper?.quitLoginPage() }
                }
                else -> {
                    val msg = ret?.msg?.takeIf { it.isNotBlank() }
                        ?: "号码认证没成功（Code ${ret?.code ?: "未知"}）"
                    finish("failed", message = msg)
                    runCatching { helper?.quitLoginPage() }
                }
            }
        }

        override fun onTokenFailed(tokenRetJson: String) {
            val ret = parse(tokenRetJson)
            Log.w(TAG, "onTokenFailed code=${ret?.code} msg=${ret?.msg}")
            // CANCEL_CODES 里的返回码按用户取消处理，不当作失败。
            if (ret?.code in CANCEL_CODES) {
                finish("cancelled")
            } else {
                val msg = ret?.msg?.takeIf { it.isNotBlank() }
                    ?: "号码认证没成功（Code ${ret?.code ?: "未知"}）"
                finish("failed", message = msg)
            }
            runCatching { helper?.quitLoginPage() }
        }
    }

    companion object {
        const val CHANNEL = "xdy/one_login"
        // AndroidManifest 里放方案密钥的 <meta-data> 名。
        private const val META_SECRET = "xdy.aliyun.pnvs.secret"
        private const val TAG = "OneLoginBridge"
        /**
         * 120_000 ms is the two-minute limit that timeoutTask enforces.
         */
        private const val CALLBACK_TIMEOUT_MS = 120_000L
        private val CANCEL_CODES = setOf("700000", "700010", "700011", "700001")
    }
}
