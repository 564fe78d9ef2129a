/*
 * A text view that works as a multi-select drop-down: touching it toggles a popup window holding a
 * RecyclerView backed by DropboxAdapter, and the arrow drawable's level is animated as the popup
 * opens and closes. Checked items are kept in selectedMap, keyed by their position in the list.
 * setInitList seeds the map from items already checked. Each click on a DropboxItem updates the
 * map, rewrites the view's text as a comma-separated list and reports the selection to the
 * registered DropBoxCallback. initView runs from init and builds the adapter, list and popup that
 * every later method relies on.
 */
package com.velrotra.android.widget.spiner

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.paging.Item
import com.velrotra.android.util.findFragmentActivity
import com.velrotra.android.widget.spiner.dropbox.DropboxAdapter
import com.velrotra.android.widget.spiner.dropbox.DropboxItem

class DropDownMultiSelSpinner(context: Context, attrs: AttributeSet?): AppCompatTextView(context, attrs),
    DropboxAdapter.ItemClickListener {

    private val tintColor = Color.WHITE

    private var dropBoxAdapter: DropBoxCallback? = null

    private lateinit var popupWindow: PopupWindow

    private var arrowDrawable: Drawable? = null

    private lateinit var recyclerView: RecyclerView

    /**
     * Keys are list positions, so one position holds at most one entry. The joined text follows
     * the map's iteration order, not click order.
     */
    private val selectedMap: HashMap<Int, Item>

    private var defaultTextColor = 0

    private lateinit var adapter: DropboxAdapter

    /**
     * Holds the raw width MeasureSpec, not pixels; refreshPopup extracts the size with
     * MeasureSpec.getSize.
     */
    private var measuredWidth = 0

    private val density = Resources.getSystem().displayMetrics.density
    /**
     * Dp values are converted to pixels with the system density, e.g. density 2.0 gives 400, 300
     * and 96 px.
     */
    private var fixedHeight = (200 * density).toInt()
    private var maxHeight =(150 * density).toInt()
    private var itemHeight = (48 * density).toInt()
    private lateinit var layoutManager: LinearLayoutManager


    init {
        selectedMap = HashMap<Int, Item>()
        initView()
    }

    private var initList : List<Item>? = null

    /**
     * Replaces the selection without touching the text or the callback. For example, three items
     * with only index 1 checked leave the map as {1 to that item}.
     */
    fun setInitList(list: List<Item>?) {
        initList = list
        selectedMap.clear()
        list?.forEachIndexed { index, it ->
            if (it is DropboxItem && it.checked)
                selectedMap[index] = it
        }
    }

    fun setDropBoxAdapter(dropBoxAdapter: DropBoxCallback) {
        this.dropBoxAdapter = dropBoxAdapter
    }

    /**
     * Drawable levels run from 0 to 10000, so opening animates the arrow from 0 to 10000 and
     * closing reverses it.
     */
    private fun animateArrow(isShowing: Boolean) {
        val start = if (isShowing) 0 else 10000
        val end = if (isShowing) 10000 else 0
        ObjectAnimator.ofInt(arrowDrawable, "level", start, end).apply {
            start()
        }
    }

    private fun refreshPopup() {
        val list = initList ?: ArrayList()
        adapter.setItems(list)
        popupWindow.width = MeasureSpec.getSize(measuredWidth)
        popupWindow.height = calculateHeight()
        adapter.notifyDataSetChanged()
    }

    /**
     * With the 2.0-density sizes (item 96, fixed 400, max 300): five items give 480, and 400 lies
     * in 1 until 480, so the height is 400. Four items give 384, so 400 no longer applies and max
     * 300 does. Three items give 288 and wrap content.
     */
    private fun calculateHeight(): Int {
        // height the list needs to show every item
        val contentHeight = adapter.itemCount * itemHeight

        // the fixed height applies once the content is taller than it
        if(fixedHeight in 1 until contentHeight)
            return fixedHeight
        // a real max height applies once the content reaches it
        if(maxHeight != WRAP_CONTENT && maxHeight != MATCH_PARENT && maxHeight <= contentHeight)
            return maxHeight

        return if (contentHeight == 0 && adapter.itemCount == 1)
            itemHeight
        else
            WRAP_CONTENT
    }

    /**
     * showAsDropDown anchors to this view, so the owning activity must be alive and the view must
     * already be laid out with a nonzero size.
     */
    private fun canShowPopup(): Boolean {
        val activity = context.findFragmentActivity()
        return activity != null && !activity.isFinishing && (width > 0 && height > 0)
    }

    private fun hidePopup() {
        animateArrow(false)
        popupWindow.dismiss()
    }

    private fun showPopup() {
        if(canShowPopup()) {
            animateArrow(true)
            refreshPopup()
            popupWindow.showAsDropDown(this)
        }
    }

    private fun initView() {

        adapter = DropboxAdapter().apply {
            setItemClickListener(this@DropDownMultiSelSpinner)
        }

        recyclerView = RecyclerView(context)
            .apply {
                setBackgroundResource(R.color.bg_dark_3)
                this@DropDownMultiSelSpinner.layoutManager = LinearLayoutManager(context)
                layoutManager = this@DropDownMultiSelSpinner.layoutManager
                val dividerResId = R.drawable.divider_gray
                val dividerDrawable = ContextCompat.getDrawable(context, dividerResId)
                if (dividerDrawable != null) {
                    addItemDecoration(DividerItemDecoration(context, this@DropDownMultiSelSpinner.layoutManager.orientation)
                        .apply { setDrawable(dividerDrawable) })
                }
                adapter = this@DropDownMultiSelSpinner.adapter
            }

        popupWindow = PopupWindow(context)
            .apply {
                contentView = recyclerView
                isOutsideTouchable = true
                isFocusable = true
                elevation = 16f
                setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_dropbox))
            }

        val drawableResId = R.drawable.anim_arrow
        arrowDrawable = ContextCompat.getDrawable(context, drawableResId)?.mutate()
        arrowDrawable?.colorFilter = BlendModeColorFilterCompat
            .createBlendModeColorFilterCompat(tintColor, BlendModeCompat.SRC_ATOP)
        setCompoundDrawablesWithIntrinsicBounds(
            compoundDrawables[0],
            compoundDrawables[1],
            arrowDrawable,
            compoundDrawables[3]
        )

        // Runs when the popup closes on an outside touch, so the arrow returns to its closed
        // level.
        popupWindow.setOnDismissListener {
                hidePopup()
        }

        defaultTextColor = currentTextColor
    }

    /**
     * A null checked value leaves the map unchanged, but the text and callback are still refreshed
     * for a DropboxItem.
     */
    override fun onClickItem(item: Item, position: Int, checked: Boolean?) {
        if (checked == true) {
            selectedMap[position] = item
            (item as? DropboxItem)?.checked = true
        }
        else if (checked == false){
            (item as? DropboxItem)?.checked = false
            selectedMap.remove(position)
        }
        if (item is DropboxItem) {
            // The cast assumes every stored value is a DropboxItem.
            text = selectedMap.values.joinToString(", ") { (it as DropboxItem).text }
            // Passes a new ArrayList, so the callback cannot alter selectedMap through it.
            dropBoxAdapter?.onItemsChanged(ArrayList(selectedMap.values))
        }
    }

    /**
     * Returns the live map, so changes made by the caller change the spinner's selection.
     */
    fun getSelectItem() : HashMap<Int, Item> {
        return selectedMap
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measuredWidth = widthMeasureSpec
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }


    override fun onDetachedFromWindow() {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
        super.onDetachedFromWindow()
    }

    /**
     * Toggles only on ACTION_UP while enabled and clickable. The event still reaches super, so
     * normal click handling runs as well.
     */
    override fun onTouchEvent(event: android.view.MotionEvent?): Boolean {
        if (event?.action == android.view.MotionEvent.ACTION_UP && isEnabled && isClickable) {
            if(!popupWindow.isShowing)
                showPopup()
            else
                hidePopup()
        }
        return super.onTouchEvent(event)
    }

    /**
     * Unchecks the stored items and empties the map, but leaves the text and the callback
     * untouched.
     */
    fun clearSelection() {
        selectedMap.values.forEach {
            (it as DropboxItem).checked = false
        }
        selectedMap.clear()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Restores the colour captured at the end of initView.
        if (enabled) setTextColor(defaultTextColor)
        else setTextColor(context.getColor(R.color.white_35_percent_trans))
    }

}
