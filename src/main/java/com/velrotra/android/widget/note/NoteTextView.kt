/*
 * Draws text as a normal TextView and, after every draw, reports the current line count and
 * laid-out text to one optional listener set through setDrawLineListener.
 */
package com.velrotra.android.widget.note

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.TextView

class NoteTextView(context: Context?, attrs: AttributeSet?) : TextView(context, attrs) {

    private var drawLineListener: DrawLineListener? = null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The text is null while the view has no layout yet.
        drawLineListener?.onLinesDrawn(lineCount, layout?.text?.toString())
    }

    fun setDrawLineListener(l: DrawLineListener) {
        drawLineListener = l
    }

    interface DrawLineListener {
        fun onLinesDrawn(lines: Int, text: String?)
    }
}
