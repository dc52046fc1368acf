/*
 * Bridges android.location.Geocoder.GeocodeListener, which needs API 33, between Kotlin and Dart.
 * setUpMessageHandlers serves the pigeon_defaultConstructor channel. On API 33 and up it builds a
 * listener through the abstract factory and stores it under the identifier Dart supplies. On older
 * devices it answers with an UnsupportedOperationException error instead. onError and onGeocode
 * forward listener events to Dart and map each reply to a Result. pigeon_newInstance only succeeds
 * for listeners the instance manager already holds. Every outgoing method fails fast with
 * ignore-calls-error while the registrar ignores calls to Dart.
 */
package com.zalvevio.geocoding

import android.os.Build
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

abstract class PigeonApiGeocodeListener(
  open val pigeonRegistrar: AndroidGeocoderLibraryPigeonProxyApiRegistrar
) {
  companion object {
    @Suppress("UNCHECKED_CAST")
    fun setUpMessageHandlers(binaryMessenger: BinaryMessenger, api: PigeonApiGeocodeListener?) {
      val codec: MessageCodec<Any?> =
        api?.pigeonRegistrar?.codec ?: AndroidGeocoderLibraryPigeonCodec()
      // The SDK level is checked once, at registration. Both branches use the same channel name,
      // so on any device a Dart call receives an explicit reply.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        BasicMessageChannel<Any?>(
            binaryMessenger,
            "dev.flutter.pigeon.geocoding_android.GeocodeListener.pigeon_defaultConstructor",
            codec,
          )
          .apply {
            if (api != null) {
              setMessageHandler { message, reply ->
                val args = message as List<Any?>
                // The message is expected to be a list whose first element is the identifier
                // chosen on the Dart side.
                val pigeon_identifierArg = args[0] as Long
                var wrapped: List<Any?>
                try {
                  // The listener is constructed and then registered under the Dart identifier. An
                  // exception from either step is sent back as an error reply.
                  api.pigeonRegistrar.instanceManager.addDartCreatedInstance(
                    api.pigeon_defaultConstructor(),
                    pigeon_identifierArg,
                  )
                  // A void call signals success with a one-element list holding null.
                  wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                  wrapped = AndroidGeocoderLibraryPigeonUtils.wrapError(exception)
                }
                reply.reply(wrapped)
              }
            } else {
              setMessageHandler(null)
            }
          }
      } else {
        BasicMessageChannel<Any?>(
            binaryMessenger,
            "dev.flutter.pigeon.geocoding_android.GeocodeListener.pigeon_defaultConstructor",
            codec,
          )
          .apply {
            if (api != null) {
              // On devices below API 33 the handler stays installed when an api exists, so Dart
              // gets a readable error that names the required API level.
              setMessageHandler { _, reply ->
                reply.reply(
                  AndroidGeocoderLibraryPigeonUtils.wrapError(
                    UnsupportedOperationException(
                      "Call references class `android.location.Geocoder.GeocodeListener`, which requires api version 33."
                    )
                  )
                )
              }
            } else {
              setMessageHandler(null)
            }
          }
      }
    }
  }

  /**
   * Implementations create the platform listener. Here it is called only from the API 33 and up
   * handler.
   */
  abstract fun pigeon_defaultConstructor(): android.location.Geocoder.GeocodeListener

  fun pigeon_newInstance(
    pigeon_instanceArg: android.location.Geocoder.GeocodeListener,
    callback: (Result<Unit>) -> Unit,
  ) {
    if (pigeonRegistrar.ignoreCallsToDart) {
      callback(
        Result.failure(
          AndroidGeocoderError(
            code = "ignore-calls-error",
            message = "Calls to Dart are being ignored.",
            details = "",
          )
        )
      )
      return
    }
    // A listener the manager already holds counts as success, and nothing is sent.
    if (pigeonRegistrar.instanceManager.containsInstance(pigeon_instanceArg)) {
      callback(Result.success(Unit))
      return
    }
    // Otherwise creation from the host side is refused with new-instance-error, and nothing is
    // registered.
    callback(
      Result.failure(
        AndroidGeocoderError(
          code = "new-instance-error",
          message =
            "Attempting to create a new Dart instance of GeocodeListener, but the class has a nonnull callback method.",
          details = "",
        )
      )
    )
  }

  fun onError(
    pigeon_instanceArg: android.location.Geocoder.GeocodeListener,
    errorMessageArg: String?,
    callback: (Result<Unit>) -> Unit,
  ) {
    if (pigeonRegistrar.ignoreCallsToDart) {
      callback(
        Result.failure(
          AndroidGeocoderError(
            code = "ignore-calls-error",
            message = "Calls to Dart are being ignored.",
            details = "",
          )
        )
      )
      return
    }
    val binaryMessenger = pigeonRegistrar.binaryMessenger
    val codec = pigeonRegistrar.codec
    val channelName = "dev.flutter.pigeon.geocoding_android.GeocodeListener.onError"
    val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
    // The listener object itself is sent along with the message, which may be null. The reply is
    // mapped the same way as in onGeocode.
    channel.send(listOf(pigeon_instanceArg, errorMessageArg)) {
      if (it is List<*>) {
        if (it.size > 1) {
          callback(
            Result.failure(
              AndroidGeocoderError(code = it[0] as String, message = it[1] as String, details = it[2] as String?)
            )
          )
        } else {
          callback(Result.success(Unit))
        }
      } else {
        callback(
          Result.failure(AndroidGeocoderLibraryPigeonUtils.createConnectionError(channelName))
        )
      }
    }
  }

  fun onGeocode(
    pigeon_instanceArg: android.location.Geocoder.GeocodeListener,
    addressesArg: List<android.location.Address>,
    callback: (Result<Unit>) -> Unit,
  ) {
    if (pigeonRegistrar.ignoreCallsToDart) {
      callback(
        Result.failure(
          AndroidGeocoderError(
            code = "ignore-calls-error",
            message = "Calls to Dart are being ignored.",
            details = "",
          )
        )
      )
      return
    }
    val binaryMessenger = pigeonRegistrar.binaryMessenger
    val codec = pigeonRegistrar.codec
    val channelName = "dev.flutter.pigeon.geocoding_android.GeocodeListener.onGeocode"
    val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
    // The listener and the full address list go out in one message.
    channel.send(listOf(pigeon_instanceArg, addressesArg)) {
      if (it is List<*>) {
        // A reply longer than one element becomes an AndroidGeocoderError built from code, message
        // and details. Shorter lists are success, and non-list replies are connection errors.
        if (it.size > 1) {
          callback(
            Result.failure(
              AndroidGeocoderError(code = it[0] as String, message = it[1] as String, details = it[2] as String?)
            )
          )
        } else {
          callback(Result.success(Unit))
        }
      } else {
        callback(
          Result.failure(AndroidGeocoderLibraryPigeonUtils.createConnectionError(channelName))
        )
      }
    }
  }
}
