/*
 * Shows a text field that, when tapped, drops a PopupWindow below itself holding a RecyclerView
 * list, and displays the text of the item picked there. Callers hand over the list with setItems
 * or setInitList. showPopup copies that list into the adapter, through refreshPopup, only while
 * the adapter is empty or needsReload is set. A row tap comes back through onClickItem, which
 * moves the checked flag and highlight, records selectedItem and selectedPosition, closes the
 * popup and then tells the DropBoxCallback. onMeasure caches the width spec that sizes the popup,
 * and an arrow drawable animates on open and close.
 */
package com.velrotra.android.widget.spiner

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.paging.Item
import com.velrotra.android.widget.spiner.dropbox.DropboxAdapter
import com.velrotra.android.widget.spiner.dropbox.DropboxItem
import com.velrotra.android.widget.spiner.dropbox.SingleChoiceViewHolder

class DropDownSingleSelSpinner : AppCompatTextView,
    DropboxAdapter.ItemClickListener {

    private var density = 1f
    /**
     * Pixel bounds that initViews replaces with 200 and 150 scaled by density; at density 2 they
     * become 400 and 300.
     */
    private var maxPopupHeight = 100
    private var minPopupHeight = 100
    private var itemHeight = 48
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: DropboxAdapter
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var popupWindow: PopupWindow
    var selectedItem: Item? = null
        private set
    /**
     * -1 means no selected row; refreshPopup and onClickItem check for it.
     */
    private var selectedPosition: Int = 0

    private var dropBoxListener: DropBoxCallback? = null
    private var arrowDrawable: Drawable? = null
    /**
     * Holds the raw width MeasureSpec from onMeasure, not pixels; refreshPopup extracts the size.
     */
    private var measuredWidth = 0
    private var items: List<Item>? = null
    /**
     * Set by setItems, clearSelection and resetSelection, and cleared by showPopup after reloading
     * the adapter.
     */
    private var needsReload = false
    private val tintColor = Color.WHITE

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    // The arrow drawable is level-based: animating the level rotates it.
    private fun animateArrow(shouldRotateUp: Boolean) {
        // Drawable levels run from 0 to 10000, so a full sweep turns the arrow between its down
        // and up states.
        val start = if (shouldRotateUp) 0 else 10000
        val end = if (shouldRotateUp) 10000 else 0
        ObjectAnimator.ofInt(arrowDrawable, "level", start, end).start()
    }

    fun refreshPopup() {
        // A null list loads the adapter as empty.
        val data = items ?: ArrayList()
        adapter.setItems(data)

        // If onMeasure has not run yet, the stored spec is 0 and the popup gets width 0.
        popupWindow.width = View.MeasureSpec.getSize(measuredWidth)
        popupWindow.height = computePopupHeight()
        adapter.notifyDataSetChanged()

        if (selectedPosition != -1 && selectedItem != null) {
            // Wait for the list to be laid out before scrolling to the selection.
            recyclerView.postDelayed({
                // The offset places the selected row one item height below the top of the list.
                layoutManager.scrollToPositionWithOffset(selectedPosition, itemHeight)
            }, 500)
        } else if (data.isNotEmpty()) {
            recyclerView.scrollToPosition(0)
        }
    }

    /**
     * At density 2, itemHeight is 96. With 10 items the total is 960, which exceeds 400, so the
     * height is 400. With 4 items the total is 384, so the second branch gives 300. With 2 items
     * the total is 192, so the result is WRAP_CONTENT.
     */
    private fun computePopupHeight(): Int {
        val totalItemHeight = adapter.itemCount * itemHeight
        if (maxPopupHeight in 1 until totalItemHeight) {
            return maxPopupHeight
        } else if (minPopupHeight != -1 && minPopupHeight != -2 && minPopupHeight <= totalItemHeight) {
            return minPopupHeight
        } else if (totalItemHeight == 0 && adapter.itemCount == 1) {
            return itemHeight
        }
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    private fun hasSize(): Boolean {
        return width > 0 && height > 0
    }

    private fun dismissPopup() {
        animateArrow(false)
        popupWindow.dismiss()
    }

    private fun showPopup() {
        // The popup opens only after the view has been laid out with a nonzero size.
        if (hasSize()) {
            animateArrow(true)
            // An empty adapter also triggers a load, which is the only way a list given through
            // setInitList reaches the adapter.
            if (adapter.getItems().isEmpty() || needsReload) {
                refreshPopup()
                needsReload = false
            }
            popupWindow.showAsDropDown(this)
        }
    }

    private fun initViews() {
        // Density comes from the system resources, not from this view's context.
        density = Resources.getSystem().displayMetrics.density
        maxPopupHeight = (200 * density).toInt()
        minPopupHeight = (150 * density).toInt()
        itemHeight = (48 * density).toInt()
        gravity = Gravity.START or Gravity.CENTER_VERTICAL

        adapter = DropboxAdapter()
        adapter.setItemClickListener(this)

        recyclerView = RecyclerView(context)
        recyclerView.setBackgroundResource(R.color.bg_dark_3)
        layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager

        val dividerDrawable = ContextCompat.getDrawable(context, R.drawable.divider_gray)
        if (dividerDrawable != null) {
            val dividerDecoration = DividerItemDecoration(context, layoutManager.orientation)
            dividerDecoration.setDrawable(dividerDrawable)
            recyclerView.addItemDecoration(dividerDecoration)
        }

        recyclerView.adapter = adapter

        popupWindow = PopupWindow(context).apply {
            contentView = recyclerView
            isOutsideTouchable = true
            // Focusable and outside-touchable, so a touch outside the popup or the back key closes
            // it and fires the dismiss listener.
            isFocusable = true
            elevation = 20f
            setBackgroundDrawable(
                ContextCompat.getDrawable(context, R.drawable.bg_dropbox)
            )
        }

        // mutate keeps tint and level changes from spreading to other users of the same drawable
        // resource.
        arrowDrawable = ContextCompat.getDrawable(context, R.drawable.anim_arrow)?.mutate()
        arrowDrawable?.colorFilter =
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(tintColor, BlendModeCompat.SRC_ATOP)

        // The existing start, top and bottom drawables are kept; the arrow takes the end slot.
        setCompoundDrawablesWithIntrinsicBounds(
            compoundDrawables[0], compoundDrawables[1], arrowDrawable, compoundDrawables[3]
        )

        // Every dismissal, including one from an outside touch, rotates the arrow back down.
        popupWindow.setOnDismissListener { dismissPopup() }
    }

    override fun onClickItem(item: Item, position: Int, isChecked: Boolean?) {
        selectedItem?.let {
            if (it is DropboxItem) it.checked = false
        }

        // findViewHolderForAdapterPosition returns null for rows not on screen, so only visible
        // rows are recolored directly; the notify calls below rebind them.
        val selectedVH = recyclerView.findViewHolderForAdapterPosition(selectedPosition) as? SingleChoiceViewHolder
        selectedVH?.let {
            val tv = it.getCachedView(R.id.tvText) as TextView
            tv.setTextColor(context.getColor(R.color.white))
        }
        val newSelectedVH = recyclerView.findViewHolderForAdapterPosition(position) as? SingleChoiceViewHolder
        newSelectedVH?.let {
            val tv = it.getCachedView(R.id.tvText) as TextView
            tv.setTextColor(context.getColor(R.color.colorPrimary))
        }

        // The range check keeps a -1 or out-of-range position from reaching notifyItemChanged.
        if (selectedPosition >= 0 && selectedPosition < adapter.itemCount) {
            recyclerView.adapter?.notifyItemChanged(selectedPosition)
        }
        if (position >= 0 && position < adapter.itemCount) {
            recyclerView.adapter?.notifyItemChanged(position)
        }
        // Position and item are updated only after the old row has been notified.
        selectedPosition = position
        selectedItem = item

        if (item is DropboxItem) {
            item.checked = true
            // The field text changes only for DropboxItem entries.
            text = item.text
        }

        dismissPopup()
        // The listener runs after the popup has been dismissed.
        dropBoxListener?.onSelected(item)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The spec is stored before super so that a later refreshPopup sizes the popup to this
        // width.
        measuredWidth = widthMeasureSpec
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onDetachedFromWindow() {
        // Closing the popup here keeps it from staying open after the view leaves its window.
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
        super.onDetachedFromWindow()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The popup toggles on ACTION_UP only when the view is enabled and clickable; super still
        // gets every event.
        if (event?.action == MotionEvent.ACTION_UP && isEnabled && isClickable) {
            if (!popupWindow.isShowing) {
                showPopup()
            } else {
                dismissPopup()
            }
        }
        return super.onTouchEvent(event)
    }

    fun setItems(newItems: List<Item>?) {
        items = newItems
        // The adapter is reloaded on the next showPopup, not immediately.
        needsReload = true
    }

    fun setDropBoxAdapter(dropBoxAdapter: DropBoxCallback) {
        dropBoxListener = dropBoxAdapter
    }

    fun setInitList(list: List<Item>?) {
        // needsReload is not set, so the list is loaded only if the adapter is still empty at the
        // next open.
        items = list
    }

    fun clearSelection() {
        // selectedPosition and the item's checked flag are left as they were.
        needsReload = true
        selectedItem = null
    }

    fun resetSelection() {
        selectedItem?.let {
            if (it is DropboxItem) it.checked = false
        }
        // A full reset unchecks the item, clears both the position and the item, and forces a
        // reload.
        selectedPosition = -1
        selectedItem = null
        needsReload = true
    }

    fun setSelection(item: Item?, position: Int) {
        // A position of -1 is ignored entirely and leaves the current selection in place.
        if (position == -1) return
        selectedItem?.let {
            if (it is DropboxItem) it.checked = false
        }
        selectedItem = item
        item?.let {
            if (it is DropboxItem) {
                it.checked = true
                text = it.text
            }
        }
        // The adapter is not notified here, so rows already bound show the new checked state only
        // once they rebind.
        selectedPosition = position
    }

    fun clearSelectedPosition() {
        // Runs only while an item is selected; it unchecks the item and clears the position but
        // keeps selectedItem.
        selectedItem?.let {
            if (it is DropboxItem) it.checked = false
            selectedPosition = -1
        }
    }
}
