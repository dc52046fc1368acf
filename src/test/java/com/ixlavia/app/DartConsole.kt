package com.ixlavia.app

import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The app's start (./run FILE): launches MainActivity and plays the Dart side from the file named by
 * the dart.calls property. Each line is "channel method [JSON arguments]" for a method channel or
 * "channel JSON-message" for a message channel; each reply is printed, with what the app sent to Dart.
 */
@RunWith(RobolectricTestRunner::class)
class DartConsole {
    @Test
    fun play() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dart = DartSide(activity.flutterEngine.dartExecutor)
        dart.answer = { channel, message ->
            println("  app sent to Dart on $channel: ${render(message)}")
            null
        }
        for (line in File(System.getProperty("dart.calls")).readLines().filter { it.isNotBlank() }) {
            println("> $line")
            val parts = line.trim().split(Regex("\\s+"), limit = 3)
            val second = parts.getOrElse(1) { "null" }
            val isMethod = Regex("[A-Za-z_]\\w*").matches(second) && second !in setOf("null", "true", "false")
            val reply = if (isMethod) {
                dart.call(parts[0], second, json(parts.getOrNull(2)))
            } else {
                dart.send(parts[0], json(line.trim().substringAfter(parts[0]).trim()))
            }
            val value = reply.value
            println(when {
                !reply.answered -> "< (no reply yet)"
                !isMethod -> "< ${render(value)}"
                value == null -> "< not implemented"
                value is List<*> && value.size == 1 -> "< ${render(value[0])}"
                else -> "< error ${render(value)}"
            })
        }
    }

    private fun json(text: String?): Any? = if (text.isNullOrBlank()) null else plain(JSONTokener(text).nextValue())

    private fun plain(value: Any?): Any? = when (value) {
        JSONObject.NULL -> null
        is JSONObject -> value.keys().asSequence().associateWith { plain(value.get(it)) }
        is JSONArray -> (0 until value.length()).map { plain(value.get(it)) }
        is Int -> value.toLong()
        else -> value
    }

    private fun render(value: Any?): String = when (value) {
        is Map<*, *> -> value.entries.joinToString(", ", "{", "}") { "${it.key}: ${render(it.value)}" }
        is List<*> -> value.joinToString(", ", "[", "]") { render(it) }
        is DartRef -> "#${value.identifier}"
        else -> value.toString()
    }
}
