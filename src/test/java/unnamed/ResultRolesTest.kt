/*
 * Robolectric tests of two more SdkBridge roles: forwarding typeface results to a FontCallback on
 * the callback's own executor, and building a Descriptor from a name and the annotations added so
 * far.
 */
package unnamed

import android.graphics.Typeface
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class ResultRolesTest {
    // Job 19: a loaded typeface and a failure each reach the callback on its executor.
    @Test
    fun typefaceResultReachesTheCallbackOnItsExecutor() {
        val heard = mutableListOf<Any?>()
        val callback = object : FontCallback {
            override fun onTypefaceRetrieved(typeface: Typeface?) { heard += typeface }
            override fun onTypefaceRequestFailed(reason: Int) { heard += reason }
        }
        // This executor only queues work, so nothing reaches the callback until the test runs the
        // queue itself.
        val queued = mutableListOf<Runnable>()
        val bridge = SdkBridge(20, callback, Executor { queued += it })

        // A typeface with code 0 goes to onTypefaceRetrieved; a null typeface with -3 goes to
        // onTypefaceRequestFailed with that code.
        bridge.onTypefaceResult(TypefaceResult(Typeface.MONOSPACE, 0))
        bridge.onTypefaceResult(TypefaceResult(null, -3))
        assertEquals(emptyList<Any>(), heard)
        queued.forEach { it.run() }
        assertEquals(listOf<Any?>(Typeface.MONOSPACE, -3), heard)
    }

    // Job 20: the descriptor holds the name and a copy of the annotations by type.
    @Test
    fun descriptorCopiesTheAnnotations() {
        // Real annotations read from this method and this class serve as the values to add, cast
        // to the Java interface that the bridge takes.
        val test = javaClass.getMethod("descriptorCopiesTheAnnotations").getAnnotation(Test::class.java) as java.lang.annotation.Annotation
        val runWith = javaClass.getAnnotation(RunWith::class.java) as java.lang.annotation.Annotation
        val bridge = SdkBridge("route")
        assertEquals(Descriptor("route", emptyMap<Any, Any>()), bridge.buildParams())

        bridge.addAnnotation(test)
        // first is taken before RunWith is added and must still hold only Test, so buildParams
        // hands out a copy of the map rather than the live one.
        val first = bridge.buildParams()
        bridge.addAnnotation(runWith)
        assertEquals(Descriptor("route", mapOf(Test::class.java to test)), first)
        assertEquals(mapOf(Test::class.java to test, RunWith::class.java to runWith), bridge.buildParams().annotations)
    }
}
