/*
 * Builds a TextView in the given style, wraps it in a PopupWindow and shows it as a drop-down of
 * the view passed to show: below it, or raised above it for TOP. The TooltipConfig given to the
 * builder decides how touches are handled each time it is shown. The popup is held in popupWindow
 * until its dismiss listener clears it, and the doOn callbacks must be set before show to hear its
 * outcome. Each doOn call replaces the action set by an earlier one.
 */
package com.velrotra.android.widget.tooltip

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

/**
 * A text bubble shown next to a view in a PopupWindow, built with TooltipBuilder. It closes as its
 * TooltipConfig says, and reports being shown, hidden or unable to show (an anchor that is not
 * attached to a window).
 */
class Tooltip private constructor(
    private val context: Context,
    private val text: CharSequence,
    private val styleId: Int,
    private val maxWidth: Int,
    private val config: TooltipConfig
) {

    enum class Gravity { TOP, BOTTOM, LEFT, RIGHT, CENTER }

    private var popupWindow: PopupWindow? = null
    private var onHidden: ((Tooltip) -> Unit)? = null
    private var onShown: ((Tooltip) -> Unit)? = null
    private var onFailure: ((Tooltip) -> Unit)? = null

    val isShowing: Boolean
        get() = popupWindow?.isShowing == true

    fun doOnHidden(action: (Tooltip) -> Unit) {
        onHidden = action
    }

    fun doOnShown(action: (Tooltip) -> Unit) {
        onShown = action
    }

    fun doOnFailure(action: (Tooltip) -> Unit) {
        onFailure = action
    }

    /**
     * Shows the tooltip below the parent, or above it for Gravity.TOP.
     */
    fun show(parent: View, gravity: Gravity, fitToScreen: Boolean) {
        // Without a window token the anchor is not attached to a window and the popup would have
        // nothing to attach to, so only onFailure is told and nothing is built.
        if (parent.windowToken == null) {
            onFailure?.invoke(this)
            return
        }
        val textView = TextView(context, null, 0, styleId)
        textView.text = text
        if (maxWidth > 0) {
            textView.maxWidth = maxWidth
        }
        val popup = PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // With clipping on, the window keeps the bubble inside the screen; with fitToScreen false
        // it may extend past the edge.
        popup.isClippingEnabled = fitToScreen
        popup.isOutsideTouchable = config.outsideDismiss
        // The popup is focusable only when an outside touch both closes it and is consumed, so
        // that the closing touch does not reach the views below.
        popup.isFocusable = config.outsideDismiss && config.outsideConsume
        // Clearing popupWindow here makes isShowing false and a later dismiss a no-op, whether the
        // popup was closed by dismiss, by an outside touch or by the system.
        popup.setOnDismissListener {
            popupWindow = null
            onHidden?.invoke(this)
        }
        textView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP && config.insideDismiss) {
                dismiss()
            }
            // Returning true consumes the touch. With insideConsume every touch is consumed; with
            // insideDismiss the ACTION_DOWN is consumed, so the view goes on getting the gesture
            // and sees the ACTION_UP that dismisses it.
            config.insideConsume || (config.insideDismiss && event.action == MotionEvent.ACTION_DOWN)
        }
        popupWindow = popup
        if (gravity == Gravity.TOP) {
            // The text is measured first, at most maxWidth wide or else the width of the root
            // view, so that its height is known before the window is placed.
            textView.measure(
                View.MeasureSpec.makeMeasureSpec(if (maxWidth > 0) maxWidth else parent.rootView.width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            // showAsDropDown puts the top of the bubble at the anchor's bottom, so moving up by
            // the anchor's height plus the bubble's height lands the bubble's bottom on the
            // anchor's top. For example, a 40 px anchor and a 60 px bubble give a y offset of
            // -100.
            popup.showAsDropDown(parent, 0, -(parent.height + textView.measuredHeight))
        } else {
            popup.showAsDropDown(parent)
        }
        onShown?.invoke(this)
    }

    fun dismiss() {
        popupWindow?.dismiss()
    }

    /**
     * anchor, arrow and overlay are taken as the callers give them; the bubble is placed by the
     * view passed to show.
     */
    class TooltipBuilder(private val context: Context) {
        private var text: CharSequence = ""
        private var styleId = 0
        private var maxWidth = 0
        /**
         * By default an outside touch closes the tooltip, and inside touches neither close it nor
         * are consumed.
         */
        private var config = TooltipConfig.TooltipConfigBuilder().build()
        private var anchor: View? = null
        private var showArrow = true
        private var overlay = false

        fun anchor(view: View, xoff: Int, yoff: Int, follow: Boolean) = apply { anchor = view }

        fun text(text: CharSequence) = apply { this.text = text }

        fun styleId(styleId: Int) = apply { this.styleId = styleId }

        fun maxWidth(maxWidth: Int) = apply { this.maxWidth = maxWidth }

        fun arrow(value: Boolean) = apply { showArrow = value }

        fun config(config: TooltipConfig) = apply { this.config = config }

        fun overlay(value: Boolean) = apply { overlay = value }

        fun create() = Tooltip(context, text, styleId, maxWidth, config)
    }
}
