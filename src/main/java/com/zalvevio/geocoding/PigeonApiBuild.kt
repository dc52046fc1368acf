/*
 * Exposes android.os.Build to Dart over Pigeon message channels, in two directions. Incoming calls
 * go through setUpMessageHandlers, which answers the getSdkVersion channel with the abstract
 * sdkVersion, or removes that handler when no api is given. Outgoing calls go through
 * pigeon_newInstance, which registers a host-created Build with the registrar's instance manager
 * and sends its new identifier to Dart. Both directions use the registrar's codec, and the results
 * reach the caller through a Result callback.
 */
package com.zalvevio.geocoding

import android.os.Build
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

abstract class PigeonApiBuild(open val pigeonRegistrar: AndroidGeocoderLibraryPigeonProxyApiRegistrar) {
  companion object {
    @Suppress("UNCHECKED_CAST")
    fun setUpMessageHandlers(binaryMessenger: BinaryMessenger, api: PigeonApiBuild?) {
      // A null api still needs a codec to build the channel, so a fresh one is made just to clear
      // the handler.
      val codec: MessageCodec<Any?> =
        api?.pigeonRegistrar?.codec ?: AndroidGeocoderLibraryPigeonCodec()
      BasicMessageChannel<Any?>(
          binaryMessenger,
          "dev.flutter.pigeon.geocoding_android.Build.getSdkVersion",
          codec,
        )
        .apply {
          if (api != null) {
            setMessageHandler { _, reply ->
              var wrapped: List<Any?>
              try {
                // A success reply is a one-element list holding the value, and any Throwable from
                // the getter becomes an error reply instead of escaping the handler.
                wrapped = listOf<Any?>(api.sdkVersion)
              } catch (exception: Throwable) {
                wrapped = AndroidGeocoderLibraryPigeonUtils.wrapError(exception)
              }
              reply.reply(wrapped)
            }
          } else {
            setMessageHandler(null)
          }
        }
    }
  }

  abstract val sdkVersion: Long

  fun pigeon_newInstance(pigeon_instanceArg: android.os.Build, callback: (Result<Unit>) -> Unit) {
    // While the registrar ignores calls to Dart, this fails at once and touches neither the
    // instance manager nor the channel.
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
    // An instance the manager already holds is not added or sent again, and success is reported.
    if (pigeonRegistrar.instanceManager.containsInstance(pigeon_instanceArg)) {
      callback(Result.success(Unit))
      return
    }
    // The identifier is assigned before sending, so the instance stays registered even if the send
    // fails.
    val pigeon_identifierArg =
      pigeonRegistrar.instanceManager.addHostCreatedInstance(pigeon_instanceArg)
    val binaryMessenger = pigeonRegistrar.binaryMessenger
    val codec = pigeonRegistrar.codec
    val channelName = "dev.flutter.pigeon.geocoding_android.Build.pigeon_newInstance"
    val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
    channel.send(listOf(pigeon_identifierArg)) {
      // A list reply longer than one element is read as code, message and details. Any shorter
      // list is success, and a non-list reply such as null becomes a connection error.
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
}
