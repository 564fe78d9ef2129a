/*
 * Drives PostEditText's search from its edits. beforeTextChanged saves the old text into
 * previousText. onTextChanged sets textGrowing, finds mentionStart from the cursor and emits the
 * query to searchSubject. afterTextChanged strips spans from a tag being typed into. While
 * mentionInserted is set, the next two callbacks ignore the edit, and afterTextChanged clears the
 * flag.
 */
package com.velrotra.android.widget.autocomplete

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class PostTextWatcher(private val editText: PostEditText) : TextWatcher {
    override fun afterTextChanged(s: Editable?) { 
        if (s == null) return
        if(editText.mentionInserted){
            editText.mentionInserted = false
            return
        }
        // con tro nam trong tag -> go tag
        if (editText.mentionHelper.getSpanId(editText.text!! , editText.selectionStart - 1) != -1) {
            val mentionRem = editText.mentionHelper.findWordRange(s!! , editText.selectionStart - 1)
            if (mentionRem != null) {
                editText.mentionHelper.removeSpans(editText.text!!, mentionRem.first, mentionRem.last)
            }
        }
    }
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        editText.previousText = s.toString()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s == null || s.isEmpty() || editText.mentionInserted) return
        
        if((editText.previousText.length == s.length) && editText.suggestList.visibility != View.VISIBLE)
            return
        // True only when characters were added, for example 4 to 5 characters but not 5 to 4.
        editText.textGrowing = editText.previousText.length < s.length

        val cursor = editText.selectionStart - 1
        // selectionStart 0 gives a cursor of -1, so nothing is searched.
        if (cursor < 0 || cursor > s.length) return

        editText.mentionStart = editText.mentionHelper.findMentionStart(s, cursor, editText.triggerChar)

        if (editText.mentionStart != -1 && editText.mentionStart < editText.selectionEnd) {
            // The query has every '@' removed and is trimmed, so "@an" gives "an".
            val query = s.subSequence(editText.mentionStart, editText.selectionEnd).toString().replace("@", "").trim()
                editText.searchSubject.onNext(query)
        }
    }
}
