package com.velrotra.android.widget.autocomplete.mention

import com.velrotra.android.widget.autocomplete.suggest.MentionRange

/**
 * Locates words, mention starts and mention spans in text, and adds or removes those spans, so the
 * input code does not depend on one tokenizer.
 */
interface MentionTokenizer {

    fun getSpanId(text: CharSequence, position: Int): Int

    fun removeSpans(text: CharSequence, start: Int, end: Int)

    fun findWordRange(text: CharSequence, cursorPosition: Int): IntRange?

    fun findWordRanges(text: CharSequence): List<MentionRange>

    fun filterRanges(text: CharSequence, ranges: List<MentionRange>): List<MentionRange>

    fun findMentionStart(text: CharSequence, cursorPosition: Int, triggerChar: Char): Int

    fun applySpan(text: CharSequence, start: Int, end: Int, backgroundColor: Int, spanId: Int)
}
