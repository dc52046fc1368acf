package unnamed

import android.graphics.Paint
import java.nio.ByteBuffer

/** What a glyph check is set up with. */
class GlyphConfig

/** Asks a paint whether its font draws a piece of text. */
class GlyphChecker(val paint: Paint) {
    companion object {
        /** Each thread's builder for the text to check. */
        @JvmField
        val STRING_BUILDER = ThreadLocal<StringBuilder>()
    }
}

/** One emoji's entry: its metadata and whether its glyph is there (0 not checked, 1 missing, 2 present). */
class GlyphEntry(private val metadata: GlyphMetadata) {
    var presence = 0

    fun metadata() = metadata
}

/** An emoji's metadata: a flatbuffer table at [position] in [buffer]. */
class GlyphMetadata(val buffer: ByteBuffer, val position: Int) {
    /** Where the field in vtable slot [slot] lies from the table's start, or 0 where it is absent. */
    fun offsetOf(slot: Int): Int {
        val vtable = position - buffer.getInt(position)
        return if (slot < buffer.getShort(vtable)) buffer.getShort(vtable + slot).toInt() else 0
    }
}
