package unnamed

import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.widget.EditText

/** Marks a piece of text, an emoji, that one delete key removes whole. */
class DeletableSpan

/** Marks each emoji that is typed or pasted into [editText] as a [DeletableSpan]. */
class SpanTextWatcher(private val editText: EditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val text = editText.text as? Spannable ?: return
        var index = start
        while (index < start + count) {
            val codePoint = Character.codePointAt(s, index)
            val length = Character.charCount(codePoint)
            if (length > 1 || Character.getType(codePoint) == Character.OTHER_SYMBOL.toInt()) {
                text.setSpan(DeletableSpan(), index, index + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            index += length
        }
    }

    override fun afterTextChanged(s: Editable) {}
}

/** The one editable factory that every emoji-aware field shares. */
class SpanEditableFactory : Editable.Factory() {
    companion object {
        @JvmField
        val LOCK = Any()

        @Volatile
        @JvmField
        var instance: SpanEditableFactory? = null

        /** DynamicLayout's change watcher, where the platform has it. */
        @JvmField
        var watcherClass: Class<*>? = null
    }
}
