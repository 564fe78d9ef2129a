/*
 * NestedScrollView whose scrolling can be switched off at runtime: one flag, set through
 * setScrollable, gates both interception and touch handling, which return false while it is off.
 */
package com.velrotra.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class NestedCanScrollView(context: Context, attributeSet: AttributeSet?) : NestedScrollView(context, attributeSet) {

    /**
     * Starts true, so the view acts as a plain NestedScrollView until setScrollable(false) is
     * called.
     */
    private var scrollEnabled: Boolean = true

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (scrollEnabled) {
            super.onInterceptTouchEvent(ev)
        } else {
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (scrollEnabled) {
            super.onTouchEvent(ev)
        } else {
            false
        }
    }

    fun setScrollable(scrollable: Boolean) {
        scrollEnabled = scrollable
    }
}
