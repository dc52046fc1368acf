package com.zalvevio.geocoding

import android.location.Address
import android.location.Geocoder

/** Build as Dart sees it: the device's SDK level. */
class BuildProxyApi(override val pigeonRegistrar: AndroidGeocoderLibraryPigeonProxyApiRegistrar) :
  PigeonApiBuild(pigeonRegistrar) {
  override val sdkVersion: Long
    get() = android.os.Build.VERSION.SDK_INT.toLong()
}

/** A listener made for Dart passes the geocoder's results and errors on to Dart. */
class GeocodeListenerProxyApi(
  override val pigeonRegistrar: AndroidGeocoderLibraryPigeonProxyApiRegistrar
) : PigeonApiGeocodeListener(pigeonRegistrar) {
  override fun pigeon_defaultConstructor(): Geocoder.GeocodeListener {
    return object : Geocoder.GeocodeListener {
      override fun onGeocode(addresses: MutableList<Address>) {
        onGeocode(this, addresses) {}
      }

      override fun onError(errorMessage: String?) {
        onError(this, errorMessage) {}
      }
    }
  }
}
