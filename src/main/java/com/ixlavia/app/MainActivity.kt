package com.ixlavia.app

import com.zalvevio.geocoding.AndroidGeocoderLibraryPigeonProxyApiRegistrar
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

class MainActivity : FlutterActivity() {
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        OneLoginBridge(this).configure(flutterEngine)
        AndroidGeocoderLibraryPigeonProxyApiRegistrar(flutterEngine.dartExecutor.binaryMessenger).setUp()
    }
}
