/*
 * Finds words and mention chips in editable text, where a mention is marked by a
 * RoundedBackgroundSpan that carries an integer id. findWordRanges splits text into words at
 * spaces and newlines, and filterRanges keeps the words under a mention span and merges neighbours
 * whose gap is covered by a span. findWordRange returns the word under the cursor, and
 * findMentionStart finds the trigger character that opens the mention being typed. Any text that
 * is not a Spannable yields -1, false or no change from the span methods.
 */
package com.velrotra.android.widget.autocomplete.mention

import android.text.Spannable
import android.text.Spanned
import android.text.style.CharacterStyle
import com.velrotra.android.widget.autocomplete.suggest.MentionRange
import com.velrotra.android.widget.autocomplete.suggest.RoundedBackgroundSpan

class DefaultMentionTokenizer : MentionTokenizer {

    /**
     * Returns the index of the next stopper at or after start, or the last index if none is found;
     * for example "ab cd" from 3 gives 4. An out-of-range start gives -1.
     */
    private fun indexOfForward(text: CharSequence, start: Int, stopper: Char): Int {
        if (start >= text.length || start < 0) return -1
        for (i in start until text.length) {
            if (text[i] == stopper) {
                return i
            }
        }
        return text.length - 1
    }

    /**
     * Returns the index of the nearest stopper at or before start, or 0 when none is found,
     * because the loop leaves i at -1.
     */
    private fun indexOfBackward(text: CharSequence, start: Int, stopper: Char): Int {
        if (start >= text.length) return -1
        var i = start
        while (i >= 0) {
            if (text[i] == stopper) {
                return i
            }
            i--
        }
        return i + 1
    }

    private fun createSpan(
        backgroundColor: Int,
        spanId: Int
    ): CharacterStyle {
        return RoundedBackgroundSpan(backgroundColor, spanId)
    }

    // Returns the span id at `end` if every position from `start` to `end` is covered by a span, else -1
    private fun findLastSpanId(text: CharSequence, start: Int, end: Int): Int {
        for (i in start..end) {
            val spanId = getSpanId(text, i)
            if (spanId == -1) {
                return -1
            }
            if (i == end) {
                return spanId
            }
        }
        return -1
    }

    /**
     * True when the cursor is at or past the end, on a space between two spaces, on a trailing
     * space, or at index 0 followed by a space; for "a b" offset 0 is a boundary.
     */
    private fun isSpaceBoundary(text: CharSequence, offset: Int): Boolean {
        if (offset >= text.length) return true
        if (offset + 1 < text.length && offset - 1 >= 0 && text[offset - 1] == ' ' && text[offset + 1] == ' ' &&
            text[offset] == ' '
        ) return true
        if (offset in 0..text.lastIndex && offset == text.length - 1 && text[offset] == ' ') {
            return true
        }
        return offset == 0 && offset + 1 < text.length && text[offset + 1] == ' '
    }

    override fun getSpanId(text: CharSequence, position: Int): Int {
        if (text !is Spannable) return -1
        // Looks only at the character at position, [position, position + 1), and takes the first
        // span's id.
        val spans = text.getSpans(position, position + 1, RoundedBackgroundSpan::class.java)
        return if (spans.isNotEmpty()) spans[0].spanId else -1
    }

    override fun removeSpans(text: CharSequence, start: Int, end: Int) {
        if (text !is Spannable) return

        // Removes every CharacterStyle span that overlaps the range, not only mention spans.
        val spans = text.getSpans(start, end, CharacterStyle::class.java)
        val length = spans.size
        for (i in 0 until length) {
            text.removeSpan(spans[i])
        }
    }

    /**
     * Example "hi bob" with cursor 4: backward search stops at the space at 2 and forward search
     * finds no space, so it returns 5; start moves past the space to 3, giving 3..5, "bob". A
     * cursor on a space gives start == end and returns null.
     */
    override fun findWordRange(text: CharSequence, cursorPosition: Int): IntRange? {

        if (isSpaceBoundary(text, cursorPosition)) {
            return null
        }

        // A single non-space character is its own word, 0..0.
        if (text.length == 1) {
            return IntRange(0, 0)
        }

        var start = indexOfBackward(text, cursorPosition, ' ')
        var end = indexOfForward(text, cursorPosition, ' ')

        if (start == -1 || end == -1 || start == end) {
            return null
        }

        if (text[start] == ' ' && start + 1 < text.length) {
            start++
        }

        if (text[end] == ' ' && end - 1 >= 0) {
            end--
        }

        return IntRange(start, end)
    }

    /**
     * Ends are inclusive and ids are null; "ab  c" gives 0..1 and 4..4, and a run of separators
     * produces no range.
     */
    override fun findWordRanges(text: CharSequence): List<MentionRange> {
        val length = text.length
        val result = ArrayList<MentionRange>()
        var start = -1
        for (i in 0 until length) {
            if (text[i] == ' ' || text[i] == '\n') {
                start = -1
            } else {
                if (start == -1) {
                    start = i
                }
                if (i + 1 < length) {
                    if ((text[i + 1] == ' ' || text[i + 1] == '\n') && start != -1) {
                        result.add(MentionRange(start, i))
                    }
                } else {
                    result.add(MentionRange(start, length - 1))
                }
            }
        }
        return result
    }

    override fun filterRanges(text: CharSequence, ranges: List<MentionRange>): List<MentionRange> {
        val result = ArrayList<MentionRange>()

        for (range in ranges) {
            if (isRangeSpanned(text, range)) {
                result.add(range)
            }
        }

        // Merge neighbouring ranges whose gap is covered by the same mention span
        val length: Int = result.size
        // Walks backward so removeAt(i) never shifts an index not yet visited, and the merged
        // range stored at previous becomes the current range on the next step, letting chains
        // merge; ranges 0..2 and 4..6 with one span id 7 over 0..6 become 0..6 with id 7.
        for (i in length - 1 downTo 0) {

            val previous = i - 1

            if (previous < 0) {
                break
            }

            val currentRange = result[i]
            val previousRange = result[previous]

            val id = findLastSpanId(text, previousRange.end + 1, currentRange.start - 1)

            if (id != -1) {
                val newRange = MentionRange(previousRange.start, currentRange.end, id)
                result[previous] = newRange
                result.removeAt(i)
            }
        }

        return result
    }

    override fun findMentionStart(text: CharSequence, cursorPosition: Int, triggerChar: Char): Int {

        var isFind = false
        var start = cursorPosition
        while (start > 0) {
            if (text[start] == triggerChar && (start - 1 >= 0) && (text[start - 1] == ' ' || text[start - 1] == '\n' || start - 1 == 0)) {
                isFind = true
                break
            }
            start--
        }
        // A trigger at index 0 is used when no nearer trigger is found before the cursor.
        if (!isFind && text.length >= 1 && text[0] == triggerChar) {
            return 0
        }
        return if (isFind) start else -1
    }

    override fun applySpan(
        text: CharSequence,
        start: Int,
        end: Int,
        backgroundColor: Int,
        spanId: Int
    ) {
        // Skips an end past the text; end here is exclusive, unlike a MentionRange end.
        if (text !is Spannable || end > text.length) return

        val span: CharacterStyle = createSpan(backgroundColor, spanId)
        // INCLUSIVE_EXCLUSIVE makes text typed at start join the span, while text typed at end
        // stays outside.
        text.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    fun isRangeSpanned(text: CharSequence, range: MentionRange): Boolean {
        if (text !is Spannable) return false
        val spans = text.getSpans(
            range.start,
            range.end,
            RoundedBackgroundSpan::class.java
        )
        return spans.isNotEmpty()
    }
}
