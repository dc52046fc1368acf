/*
 * Wires the app's native handlers onto the Flutter engine's messenger as it is configured: a login
 * bridge, a method channel named by PAY_CHANNEL served by SdkBridge, and the geocoding proxy APIs.
 */
package com.ixlavia.app

import com.zalvevio.geocoding.AndroidGeocoderLibraryPigeonProxyApiRegistrar
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import unnamed.SdkBridge

class MainActivity : FlutterActivity() {
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        OneLoginBridge(this).configure(flutterEngine)
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, PAY_CHANNEL).setMethodCallHandler(SdkBridge(this))
        AndroidGeocoderLibraryPigeonProxyApiRegistrar(flutterEngine.dartExecutor.binaryMessenger).setUp()
    }

    companion object {
        /**
         * Dart must open its MethodChannel under this same name.
         */
        const val PAY_CHANNEL = "xdy/wechat_pay"
    }
}
