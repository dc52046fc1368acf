package unnamed

import android.graphics.Typeface

/** A font request's outcome: status 0 with the typeface, or the reason it failed. */
class TypefaceResult(val typeface: Typeface?, val status: Int)

/** Hears whether a requested typeface came. */
interface FontCallback {
    fun onTypefaceRetrieved(typeface: Typeface?)

    fun onTypefaceRequestFailed(reason: Int)
}

class TypefaceTask(val kind: Int, private val callback: FontCallback, private val typeface: Typeface?) : Runnable {
    override fun run() = callback.onTypefaceRetrieved(typeface)
}

class FailureTask(private val callback: FontCallback, private val reason: Int, val kind: Int) : Runnable {
    override fun run() = callback.onTypefaceRequestFailed(reason)
}
