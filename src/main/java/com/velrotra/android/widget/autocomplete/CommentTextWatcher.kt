/*
 * Handles edits to a CommentEditText in the order Android calls the three callbacks.
 * beforeTextChanged saves the old text. onTextChanged finds the mention around the cursor and
 * sends its cleaned query to newQuery. afterTextChanged removes spans from a tagged word the user
 * types into. When the field sets suppressSearch, one round is skipped and the flag is cleared at
 * its end.
 */
package com.velrotra.android.widget.autocomplete

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class CommentTextWatcher(private val editText: CommentEditText) : TextWatcher {
    override fun afterTextChanged(s: Editable?) { 
        if (s == null) return
        if (editText.suppressSearch) {
            editText.suppressSearch = false
            return
        }
        // con tro nam trong tag -> go tag
        if (editText.helper.getSpanId(editText.text!! , editText.selectionStart - 1) != -1) {
            val mentionRem = editText.helper.findWordRange(s!! , editText.selectionStart - 1)
            if (mentionRem != null) {
                editText.helper.removeSpans(editText.text!!, mentionRem.first, mentionRem.last)
            }
        }
    }
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        editText.currentQuery = s.toString()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s == null || s.isEmpty() || editText.suppressSearch) return

        // An edit that keeps the length the same, such as replacing one character, only matters
        // while the list is showing.
        if ((editText.currentQuery.length == s.length) && editText.suggestList.visibility != View.VISIBLE)
            return
        editText.pendingUpdate = editText.currentQuery.length < s.length

        val cursor = editText.selectionStart - 1
        if (cursor < 0 || cursor > s.length) return

        editText.mentionStart = editText.helper.findMentionStart(s, cursor, editText.mentionTrigger)

        if (editText.mentionStart != -1 && editText.mentionStart < editText.selectionEnd) {
            // The query drops '@' and surrounding spaces.
            val query = s.subSequence(editText.mentionStart, editText.selectionEnd).toString().replace("@", "").trim()
            editText.newQuery.onNext(query)
        }
    }
}
