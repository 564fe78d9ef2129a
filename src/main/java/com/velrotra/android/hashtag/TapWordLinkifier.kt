/*
 * Makes the words of a TextView's text tappable. linkify sets the text as spannable and walks word
 * boundaries with a default-locale BreakIterator. Each segment that starts with a letter or digit
 * gets a ClickableSpan, which passes that word to tapWord.
 */
package com.velrotra.android.hashtag

import android.text.Spannable
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import java.text.BreakIterator
import java.util.Locale

/**
 * Provide create a Tap Word function for a texview
 */
class TapWordLinkifier(val tapWord: (String) -> Unit) : WordSpanLinkifier {

    /**
     * Pass the String of tapped-on spanned text
     * back to the listener.
     */
    private fun createClickableSpan(word: String, color: Int,
                                    listener: (String) -> Unit): ClickableSpan {

        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                listener(word)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Spans use the view's default text color and no underline, so tappable words look
                // like plain text.
                ds.isUnderlineText = false
                ds.color = color
            }
        }
    }

    override fun linkify(view: TextView?, text: String) {
        if (view == null) {
            return
        } else {
            view.setText(text, TextView.BufferType.SPANNABLE)
        }

        val spans = view.text.toString()
        // LinkMovementMethod routes touches to the spans; without it onClick never fires.
        view.movementMethod = LinkMovementMethod.getInstance()

        val spans2 = view.text as Spannable

        val breakIterator = BreakIterator.getWordInstance(Locale.getDefault())
        breakIterator.setText(spans)
        var start = breakIterator.first()
        var end = breakIterator.next()
        while (end != BreakIterator.DONE) {
            val word = spans.substring(start, end)
            // Boundaries split text into words, spaces and punctuation. For example, Go team!
            // yields Go, a space, team and !, and only Go and team get spans. Segments between
            // boundaries are never empty, so word[0] is in range.
            if (Character.isLetterOrDigit(word[0])) {
                val clickable = createClickableSpan(
                        word, view.textColors.defaultColor, tapWord)
                spans2.setSpan(clickable, start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            start = end
            end = breakIterator.next()
        }
    }

}
