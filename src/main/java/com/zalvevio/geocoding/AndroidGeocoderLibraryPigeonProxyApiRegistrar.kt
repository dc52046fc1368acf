package com.zalvevio.geocoding

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.IdentityHashMap

/** An error that goes back to Dart as [code, message, details]. */
class AndroidGeocoderError(
  val code: String,
  override val message: String? = null,
  val details: Any? = null,
) : Throwable()

object AndroidGeocoderLibraryPigeonUtils {
  fun createConnectionError(channelName: String): AndroidGeocoderError {
    return AndroidGeocoderError(
      "channel-error", "Unable to establish connection on channel: '$channelName'.", "")
  }

  fun wrapError(exception: Throwable): List<Any?> {
    return if (exception is AndroidGeocoderError) {
      listOf(exception.code, exception.message, exception.details)
    } else {
      listOf(
        exception.javaClass.simpleName,
        exception.toString(),
        "Cause: " + exception.cause + ", Stacktrace: " + android.util.Log.getStackTraceString(exception),
      )
    }
  }
}

/**
 * Pairs each host object with the identifier that Dart knows it by. Dart picks the identifiers of the
 * objects it creates; the host numbers its own from [MIN_HOST_CREATED_IDENTIFIER] so the two never meet.
 */
class AndroidGeocoderLibraryPigeonInstanceManager {
  private val identifiers = IdentityHashMap<Any, Long>()
  private val instances = HashMap<Long, Any>()
  private var nextIdentifier = MIN_HOST_CREATED_IDENTIFIER

  fun containsInstance(instance: Any?): Boolean = instance != null && identifiers.containsKey(instance)

  fun getIdentifierForStrongReference(instance: Any?): Long? = instance?.let { identifiers[it] }

  @Suppress("UNCHECKED_CAST")
  fun <T> getInstance(identifier: Long): T? = instances[identifier] as T?

  fun addDartCreatedInstance(instance: Any, identifier: Long) {
    require(identifier >= 0) { "Identifier must be >= 0: $identifier" }
    require(!instances.containsKey(identifier)) { "Identifier has already been added: $identifier" }
    add(instance, identifier)
  }

  fun addHostCreatedInstance(instance: Any): Long {
    require(!containsInstance(instance)) { "Instance of ${instance.javaClass} has already been added." }
    val identifier = nextIdentifier++
    add(instance, identifier)
    return identifier
  }

  private fun add(instance: Any, identifier: Long) {
    identifiers[instance] = identifier
    instances[identifier] = instance
  }

  companion object {
    const val MIN_HOST_CREATED_IDENTIFIER = 65536L
  }
}

/**
 * The standard values, and any other object as its identifier in the registrar's instance manager
 * (added as host-created when new). Without a registrar only the standard values can be sent.
 */
class AndroidGeocoderLibraryPigeonCodec(
  private val registrar: AndroidGeocoderLibraryPigeonProxyApiRegistrar? = null
) : StandardMessageCodec() {
  override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
    return if (type == INSTANCE_TYPE) {
      val identifier = readValue(buffer) as Long
      checkNotNull(registrar) { "No instance manager for identifier $identifier" }
        .instanceManager.getInstance<Any>(identifier)
    } else {
      super.readValueOfType(type, buffer)
    }
  }

  override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
    if (registrar == null || value == null || isStandard(value)) {
      super.writeValue(stream, value)
      return
    }
    val manager = registrar.instanceManager
    stream.write(INSTANCE_TYPE.toInt())
    writeValue(stream, manager.getIdentifierForStrongReference(value) ?: manager.addHostCreatedInstance(value))
  }

  private fun isStandard(value: Any): Boolean =
    value is Boolean || value is Number || value is CharSequence || value is ByteArray ||
      value is List<*> || value is Map<*, *>

  private companion object {
    const val INSTANCE_TYPE: Byte = 128.toByte()
  }
}

/** Holds what the geocoding APIs share and sets up their handlers on the messenger. */
class AndroidGeocoderLibraryPigeonProxyApiRegistrar(val binaryMessenger: BinaryMessenger) {
  val instanceManager = AndroidGeocoderLibraryPigeonInstanceManager()
  val codec = AndroidGeocoderLibraryPigeonCodec(this)
  var ignoreCallsToDart = false

  fun getPigeonApiBuild(): PigeonApiBuild = BuildProxyApi(this)

  fun getPigeonApiGeocodeListener(): PigeonApiGeocodeListener = GeocodeListenerProxyApi(this)

  fun setUp() {
    PigeonApiBuild.setUpMessageHandlers(binaryMessenger, getPigeonApiBuild())
    PigeonApiGeocodeListener.setUpMessageHandlers(binaryMessenger, getPigeonApiGeocodeListener())
  }
}
