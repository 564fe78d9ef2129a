/*
 * Shows plain text and marks the given character ranges with a rounded background and a click
 * target that reports the range's id to the registered listener. Each call to highlightText sets
 * the text again, so spans from an earlier call are dropped.
 */
package com.velrotra.android.widget.autocomplete

import android.content.Context
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.velrotra.android.R
import com.velrotra.android.widget.autocomplete.suggest.MentionRange
import com.velrotra.android.widget.autocomplete.suggest.RoundedBackgroundSpan

class HighLightTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    private var clickListener: HighlightClickListener? = null
    private val highlightColor = context.getColor(R.color.colorPrimary)

    fun highlightText(text: String, mentionRanges: List<MentionRange>?) {
        this.setText(text, TextView.BufferType.SPANNABLE)
        val spannable = this.text as? Spannable ?: return

        mentionRanges?.let { ranges ->
            movementMethod = LinkMovementMethod.getInstance()
            ranges.forEach { range ->
                val background = RoundedBackgroundSpan(
                    null,
                    range.id ?: -1,
                    highlightColor,
                )
                // Ranges outside the text are skipped instead of being passed to setSpan, which
                // throws on them. For example, an end of 12 on a 10-character text is skipped.
                if (range.start >= 0 && range.end <= spannable.length) {
                    spannable.setSpan(background, range.start, range.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    val click = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // A range with no id reports -1.
                            clickListener?.onHighlightClick(range.id ?: -1)
                        }
                    }
                    spannable.setSpan(click, range.start, range.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
    }

    /**
     * Passing null stops click reports, but the spans stay in place.
     */
    fun setOnClickHighLightListener(listener: HighlightClickListener?) {
        clickListener = listener
    }

    interface HighlightClickListener {
        fun onHighlightClick(position: Int)
    }
}
