/*
 * Robolectric tests of SdkBridge's emoji handling in EditText fields. Wrapping a field with
 * SdkBridge(field) is expected to make an emoji one span that a single delete removes, to give
 * every field the same SpanEditableFactory, and to pass each hasGlyph check to a Paint once per
 * GlyphEntry. deleteAt builds a fresh wrapped field, sets a selection and returns deleteSpan's
 * answer together with the text afterwards, so each case states both whether the key was consumed
 * and what it did.
 */
package unnamed

import android.graphics.Paint
import android.text.Selection
import android.text.SpannableStringBuilder
import android.view.KeyEvent
import android.widget.EditText
import io.flutter.plugin.common.StandardMessageCodec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import java.nio.ByteBuffer
import java.nio.ByteOrder

@RunWith(RobolectricTestRunner::class)
class EmojiFieldTest {
    private val context = RuntimeEnvironment.getApplication()
    private val delete = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)

    /**
     * The SdkBridge is constructed only for its effect on the field; also discards the bridge
     * object and returns the field.
     */
    private fun field(): EditText = EditText(context).also { SdkBridge(it) }

    /**
     * start picks which side of the cursor is checked; the cases in cursorPlacesThatDeleteTheSpan
     * show which cursor positions each value accepts.
     */
    private fun deleteAt(text: CharSequence, selStart: Int, selEnd: Int, start: Boolean, event: KeyEvent = delete):
        Pair<Boolean, String> {
        val editable = field().apply { setText(text) }.text
        Selection.setSelection(editable, selStart, selEnd)
        return SdkBridge.deleteSpan(editable, event, start) to editable.toString()
    }

    // Job 9: a typed emoji is one deletable span, removed whole by one delete; fields share one factory.
    @Test
    fun emojiIsDeletedWhole() {
        val first = field()
        first.setText("a😀b")
        // Offset 3 is just after the emoji, whose surrogate pair fills indices 1 and 2 of "a😀b".
        Selection.setSelection(first.text, 3)
        assertTrue(SdkBridge.deleteSpan(first.text, delete, false))
        assertEquals("ab", first.text.toString())
        // assertSame checks identity, not equality: two separate fields must hold the very same
        // factory object. Reflection reads it because mEditableFactory is not public API.
        assertSame(ReflectionHelpers.getField<Any>(first, "mEditableFactory"),
            ReflectionHelpers.getField<Any>(field(), "mEditableFactory"))
        assertSame(SpanEditableFactory.instance, ReflectionHelpers.getField<Any>(first, "mEditableFactory"))
    }

    @Test
    fun cursorPlacesThatDeleteTheSpan() {
        // The emoji spans indices 1 to 3. With start=true, a cursor at 1 (the span's start)
        // deletes it but a cursor at 3 does not. With start=false, a cursor at 2 (inside the pair)
        // or at 3 (as above) deletes it but a cursor at 1 does not.
        assertEquals(true to "ab", deleteAt("a😀b", 1, 1, start = true))
        assertEquals(true to "ab", deleteAt("a😀b", 2, 2, start = false))
        assertEquals(false to "a😀b", deleteAt("a😀b", 1, 1, start = false))
        assertEquals(false to "a😀b", deleteAt("a😀b", 3, 3, start = true))
    }

    @Test
    fun otherKeysAndPlacesAreLeftToDefaultHandling() {
        // A delete with Shift held, a selection from 1 to 3 and a text with no emoji each return
        // false and leave the text unchanged, so the key falls through to the field's normal
        // handling.
        val shifted = KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, KeyEvent.META_SHIFT_ON)
        assertEquals(false to "a😀b", deleteAt("a😀b", 1, 1, start = true, event = shifted))
        assertEquals(false to "a😀b", deleteAt("a😀b", 1, 3, start = true))
        assertEquals(false to "abc", deleteAt("abc", 1, 1, start = true))
    }

    // Job 10: the first check asks the paint about the text between start and end and caches the answer.
    @Test
    fun glyphCheckAsksThePaintOnce() {
        val asked = mutableListOf<String>()
        // This Paint records each string it is asked about and reports a glyph only for 😀, so
        // asked counts how often the checker reached it.
        val paint = object : Paint() {
            override fun hasGlyph(string: String): Boolean {
                asked += string
                return string == "😀"
            }
        }
        val bridge = SdkBridge(ChannelInfo("emoji", StandardMessageCodec()), GlyphConfig(), GlyphChecker(paint))
        // Each entry caches its own answer, so using separate entries keeps the two texts' results
        // apart.
        val present = GlyphEntry(emptyTable())
        val missing = GlyphEntry(emptyTable())

        assertTrue(bridge.hasGlyph("a😀b", 1, 3, present))
        // Repeating a check with the same entry must not reach the Paint again, which is why asked
        // ends with one string per entry.
        assertTrue(bridge.hasGlyph("a😀b", 1, 3, present))
        assertFalse(bridge.hasGlyph("a🫠b", 1, 3, missing))
        assertFalse(bridge.hasGlyph("a🫠b", 1, 3, missing))
        // presence holds the cached answer: 2 after a glyph was found, 1 after one was missing.
        assertEquals(listOf(2, 1), listOf(present.presence, missing.presence))
        // Only the substring from 1 to 3, the emoji alone, is passed to hasGlyph, not the whole
        // text.
        assertEquals(listOf("😀", "🫠"), asked)
    }

    /** A flatbuffer table with no fields: a 4-byte vtable, then the table pointing back to it. */
    private fun emptyTable(): GlyphMetadata {
        // Bytes 0-1 give the vtable size 4 and bytes 2-3 give the table size 4. The int at byte 4
        // is the table's offset back to its vtable, so 4 - 4 = 0 points at the vtable and the
        // table at position 4 has no fields.
        val buffer = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN)
        buffer.putShort(0, 4).putShort(2, 4).putInt(4, 4)
        return GlyphMetadata(buffer, 4)
    }
}
