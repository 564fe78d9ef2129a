package com.velrotra.android.widget

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.getColorStateListOrThrow
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R

/**
 * A RecyclerView scrolling indicator based on alphabet, which is very commonly seen in contact app.
 *
 * With haptic feedback.
 */
class AlphabetIndicator(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Stays null until attachTo runs; scrollToIndex does nothing before then.
     */
    private var recyclerView: RecyclerView? = null
     var textColor: ColorStateList? = null

    init {
        loadAttributes(attrs)
    }

    fun loadAttributes(attrs: AttributeSet?) {
        // The typed array is recycled right after reading, so every attribute must be read above.
        val style = context.obtainStyledAttributes(attrs, R.styleable.AlphabetIndicator)
        textColor = style.getColorStateListOrThrow(0)
        style.recycle()
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
    }

    /**
     * Each letter is a fixed 13dp square. The tag carries the adapter position that onTouchEvent
     * reads back.
     */
    private fun addLetterView(letter: String, position: Int) {
        val letterView = TextView(context)
        val height = resources.getDimensionPixelSize(R.dimen.width_13dp)
        val width = resources.getDimensionPixelSize(R.dimen.width_13dp)
        val params = ViewGroup.LayoutParams(width, height)

        letterView.layoutParams = params
        letterView.text = letter
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size follows the user's font scale.
        letterView.setTextSize(2, 12f)
        textColor?.let {
            letterView.setTextColor(it)
        }
        letterView.gravity = Gravity.CENTER
        letterView.setTag(R.id.indicatorTag, position)

        addView(letterView)
    }

    /**
     * Letters are appended and existing children are never removed. Label indexes are used as
     * adapter positions, so getLabels must follow adapter order one to one.
     */
    fun attachTo(recyclerView: RecyclerView, adapter: LabelProvider) {
        this.recyclerView = recyclerView
        val labels = adapter.getLabels()
        labels.forEachIndexed { index, label ->
            if (label.isIndexable) {
                // An indexable label with null or empty text gets no letter.
                if (!label.getText().isNullOrEmpty()) {
                    addLetterView(label.getText() ?: "", index)
                }
            }
        }
    }

    /**
     * UP and CANCEL clear the pressed state. Every other action, MOVE included, jumps to the
     * letter under the finger and gives haptic feedback again on each event. Returning false when
     * DOWN lands outside every letter ends the gesture.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action in ignoredTouchActions) {
            isPressed = false
            return false
        }

        val y = event.y.toInt()
        var down = false
        children.forEach {
            if (isYWithin(y, it)) {
                val scrollToIndex = it.getTag(R.id.indicatorTag) as Int
                scrollToIndexWithHaptic(scrollToIndex)
                down = true
            }
        }

        isPressed = down
        return down
    }

    private fun isYWithin(y: Int, view: View): Boolean {
        // Top is inclusive and bottom exclusive, so a y on a shared edge matches only one letter.
        return y >= view.top && y < view.bottom
    }

    private fun scrollToIndex(position: Int) {
        recyclerView?.apply {
            // Stopping the fling first keeps it from carrying the list past the jump. Offset 0
            // puts the item at the top. Other layout managers are ignored.
            stopScroll()
            val layoutManager = (layoutManager as? LinearLayoutManager) ?: return
            layoutManager.scrollToPositionWithOffset(position, 0)
        }
    }

    private fun scrollToIndexWithHaptic(position: Int) {
        scrollToIndex(position)
        performHapticFeedback(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    HapticFeedbackConstants.TEXT_HANDLE_MOVE
                } else {
                    HapticFeedbackConstants.KEYBOARD_TAP
                })
    }

    /**
     * An extra interface to provide labels for [RecyclerView.Adapter]. The label usually is a human
     * readable string to represent the item, for example, an A for a name starting with A.
     * Providing that material the [AlphabetIndicator] will be able to scroll directly to the
     * position of a label (specified by you).
     */
    interface LabelProvider {
        /**
         * Get all the labels as a List.
         */
        fun getLabels(): List<Label>
    }

    /**
     * An abstract label to describe the item.
     *
     * getText returns the text of the label shown in the indicator, or null.
     *
     * @property isIndexable a direction to tell the [AlphabetIndicator] if the label requires to
     * draw a text in the indicator region.
     */
    interface Label {
        /**
         * By default a label has no text and is not indexable, so an implementer must override
         * both for it to show.
         */
        fun getText(): String? = null
        val isIndexable: Boolean
            get() = false
    }

    private companion object {
        val ignoredTouchActions = intArrayOf(
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL)
    }
}
