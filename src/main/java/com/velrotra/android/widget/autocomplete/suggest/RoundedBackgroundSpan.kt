/*
 * A ReplacementSpan that paints its text in textColor over an optional rounded rectangle of
 * backgroundColor, with corner radius 8 on both axes. getSize reports only the measured text width
 * and leaves the font metrics unchanged, so line height is unaffected. spanId is read by the
 * tokenizer to tell one mention from another.
 */
package com.velrotra.android.widget.autocomplete.suggest

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import kotlin.math.roundToInt

class RoundedBackgroundSpan(
    private val backgroundColor: Int? = null,
    val spanId: Int,
    private var textColor: Int = Color.WHITE
) :
    ReplacementSpan() {

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val textWidth = paint.measureText(text, start, end)
        return textWidth.roundToInt()
    }

    private fun measureTextWidth(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int
    ): Float {
        return paint.measureText(text, start, end)
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        if (backgroundColor != null) {
            paint.color = backgroundColor
            val right = x + measureTextWidth(paint, text!!, start, end)
            val rect = RectF(x, top.toFloat(), right, bottom.toFloat())
            canvas.drawRoundRect(rect, 8f, 8f, paint)
        }

        // The shared paint keeps textColor after drawing.
        paint.color = textColor
        canvas.drawText(text.toString(), start, end, x, y.toFloat(), paint)
    }
}
