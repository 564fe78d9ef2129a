/*
 * Turns an editable text field into a searchable multi-select drop-down. Typing, focusing or
 * tapping pushes text into searchSubject, and once subscribeSearch has been called the debounced
 * query reaches RequestDataListener.onSearch. Results passed back through
 * setListAfterSearchFromServer fill a RecyclerView inside a PopupWindow drawn above the field.
 * Tapping rows adds or removes DropboxItems in selectedMap, keyed by key3, and the current values
 * go to the DropBoxCallback. Text set by the code goes through setTextNoHasEventChange so it
 * starts no search, and a tap on the end arrow drawable clears text, list and selections.
 */
package com.velrotra.android.widget.spiner

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.widget.PopupWindowCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.paging.Item
import com.velrotra.android.util.findFragmentActivity
import com.velrotra.android.widget.spiner.dropbox.DropboxAdapter
import com.velrotra.android.widget.spiner.dropbox.DropboxItem
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

class DropDownSearchMultiSelSpinner(context: Context, attrs: AttributeSet?) :
    AppCompatEditText(context, attrs), DropboxAdapter.ItemClickListener {

    private var requestDataListener: RequestDataListener? = null
    private lateinit var popupWindow: PopupWindow
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: DropboxAdapter
    private var arrowDrawable: Drawable? = null
    private var dropBoxAdapter: DropBoxCallback? = null
    private var defaultTextColor: Int = 0
    /**
     * Holds the raw width MeasureSpec from onMeasure, not a pixel size; readers must unpack it
     * with View.MeasureSpec.getSize.
     */
    private var measuredWidth: Int = 0
    private lateinit var layoutManager: LinearLayoutManager
    private var disposable: Disposable? = null

    private var initList: List<Item?>? = null
    private var density: Float = 1f
    /**
     * Both this and itemHeight are replaced in initViews with pixel values scaled by screen
     * density.
     */
    private var maxDropDownHeight: Int = 100
    private var itemHeight: Int = 48
    private val tintColor = Color.WHITE
    /**
     * The popup is capped at maxDropDownHeight only once the list has more items than this.
     */
    private var maxVisibleItems = 4
    /**
     * Keyed by key3, so selecting two items with the same key3 keeps only the later one.
     */
    private val selectedMap = HashMap<String, DropboxItem>()
    private val searchSubject = io.reactivex.subjects.PublishSubject.create<String>()
    /**
     * Set by a tap on the clear icon so the focus change that tap may cause does not open or close
     * the popup; the focus listener consumes it once.
     */
    private var skipNextFocus = false
    private var hasFocus = false
    private var textWatcherEnabled = true

    /**
     * Runs after every property initializer above it, so selectedMap, searchSubject and the flags
     * exist before initViews registers listeners that use them.
     */
    init {
        initViews()
    }

    /**
     * Animates the drawable's level across its full 0–10000 range, upward when opening and back to
     * 0 when closing.
     */
    private fun animateArrow(up: Boolean) {
        ObjectAnimator.ofInt(
            arrowDrawable,
            "level",
            if (up) 0 else 10000,
            if (up) 10000 else 0
        ).start()
    }

    private fun updateList(data: List<Item?>) {
        adapter.setItems(data)
        // Unpacks the stored MeasureSpec so the popup matches the field's measured width.
        popupWindow.width = View.MeasureSpec.getSize(measuredWidth)
        popupWindow.height = computePopupHeight()
        adapter.notifyDataSetChanged()
    }

    /**
     * Example at density 2: itemHeight is 96 px. Three items give 288 px, and four give 384 px
     * because four is not above maxVisibleItems. Six items give maxDropDownHeight, 400 px, and the
     * list scrolls.
     */
    private fun computePopupHeight(): Int {
        val itemHeightTotal = itemHeight * adapter.itemCount
        val maxHeightByItem = if (adapter.itemCount > maxVisibleItems) {
            maxDropDownHeight
        } else itemHeightTotal

        return maxHeightByItem
    }

    /**
     * The popup is shown only while a hosting activity exists and is not finishing and the field
     * has been laid out with a nonzero size.
     */
    private fun canShowPopup(): Boolean {
        val activity = context.findFragmentActivity()
        return activity != null && !activity.isFinishing && width > 0 && height > 0
    }

    private fun hidePopup() {
        animateArrow(false)
        popupWindow.dismiss()
    }

    /**
     * Height must be set by updateList before the offset is taken. With a 288 px popup and a 96 px
     * field, the y offset is -394, so the popup's bottom sits 10 px above the field's top.
     */
    private fun showPopupWithList(data: List<Item?>) {
        if (canShowPopup()) {
            animateArrow(true)
            updateList(data)
            PopupWindowCompat.showAsDropDown(
                popupWindow,
                this,
                0,
                -popupWindow.height - height - 10,
                Gravity.TOP or Gravity.START
            )
        }
    }

    private fun initViews() {
        // Uses the system display density, not this view's context resources, to turn dp into
        // pixels.
        density = Resources.getSystem().displayMetrics.density
        maxDropDownHeight = (200 * density).toInt()
        itemHeight = (48 * density).toInt()
        adapter = DropboxAdapter()
        adapter.setItemClickListener(this)
        recyclerView = RecyclerView(context).apply {
            setBackgroundResource(R.color.bg_dark_3)
            // Inside apply, the bare layoutManager and adapter names are the RecyclerView's own.
            // The also block and the qualified this copy or read the spinner's fields.
            layoutManager = LinearLayoutManager(context).also { this@DropDownSearchMultiSelSpinner.layoutManager = it }
            ContextCompat.getDrawable(context, R.drawable.divider_gray)?.let {
                addItemDecoration(
                    DividerItemDecoration(context, this@DropDownSearchMultiSelSpinner.layoutManager.orientation).apply { setDrawable(it) }
                )
            }
            adapter = this@DropDownSearchMultiSelSpinner.adapter
        }

        popupWindow = PopupWindow(context).apply {
            contentView = recyclerView
            isOutsideTouchable = true
            elevation = 16f
            setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_dropbox))
        }

        arrowDrawable = ContextCompat.getDrawable(context, R.drawable.anim_arrow)?.mutate()
        arrowDrawable?.setColorFilter(
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(tintColor, BlendModeCompat.SRC_ATOP)
        )
        setCompoundDrawablesWithIntrinsicBounds(
            compoundDrawables[0],
            compoundDrawables[1],
            arrowDrawable,
            compoundDrawables[3]
        )

        // A dismissal caused by an outside touch also goes through hidePopup, so the arrow turns
        // back down.
        popupWindow.setOnDismissListener { hidePopup() }


        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // False only while setTextNoHasEventChange is writing text, because TextWatcher
                // callbacks run during setText.
                if (!textWatcherEnabled) return
                searchSubject.onNext(text?.toString() ?: "")
            }
        })
        onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            this.hasFocus = hasFocus
            // When the clear icon set skipNextFocus, this focus change neither searches nor hides;
            // the flag is reset so only one change is skipped.
            if (!skipNextFocus) {
                if (hasFocus && isEnabled && isClickable) {
                    if (!popupWindow.isShowing) {
                        // The empty query asks for the unfiltered list and is debounced for only
                        // 100 ms.
                        searchSubject.onNext("")
                    } else {
                        hidePopup()
                    }
                }
            } else {
                skipNextFocus = false
            }
            // onFocusLost fires on every loss of focus, even when the skip flag was set.
            if (!hasFocus) {
                requestDataListener?.onFocusLost()
            }
        }
        // Read after the superclass constructor has applied attributes, so setEnabled can restore
        // the styled color.
        defaultTextColor = currentTextColor
    }

    private fun clearSelectionFlags() {
        selectedMap.forEach { it.value.checked = false }
    }

    /**
     * Items that are not DropboxItems are ignored. A null checked value leaves the map as it is
     * but still reports the current selection and clears the typed query without searching.
     */
    override fun onClickItem(item: Item, position: Int, checked: Boolean?) {
        val dBItem = (item as? DropboxItem) ?: return
        if (checked == true) {
            selectedMap[dBItem.key3] = dBItem
            dBItem.checked = true
        } else if (checked == false) {
            dBItem.checked = false
            selectedMap.remove(dBItem.key3)
        }
        val selectedList = selectedMap.values.toList()
        dropBoxAdapter?.onItemsChanged(selectedList)
        setTextNoHasEventChange("")
    }

    /**
     * No query reaches the listener until this is called, and PublishSubject does not replay text
     * emitted earlier. The caller must dispose the returned Disposable; calling again replaces the
     * stored one.
     */
    fun subscribeSearch(appExecutor: AppExecutors): Disposable {
        disposable = searchSubject
            // An empty query waits 100 ms, any other query 1000 ms
            .debounce { if (it.isEmpty()) Observable.timer(100, TimeUnit.MILLISECONDS) else Observable.timer(1000, TimeUnit.MILLISECONDS) }
            // the search works in the background; its results reach the listener on the main thread
            .subscribeOn(Schedulers.from(appExecutor.diskIO()))
            .observeOn(Schedulers.from(appExecutor.mainThread()))
            .subscribe { query -> requestDataListener?.onSearch(query) }
        return disposable!!
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Stored before super so updateList sees the newest spec.
        this.measuredWidth = widthMeasureSpec
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    interface RequestDataListener {
        fun onSearch(query: String)
        fun onFocusLost()
        fun onClear()
    }

    override fun onDetachedFromWindow() {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
        super.onDetachedFromWindow()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {

        // Acts only on ACTION_UP and always hands the event to super afterwards, so normal
        // text-field focus and cursor handling still happen.
        if (event != null && event.action == MotionEvent.ACTION_UP) {
            val location = IntArray(2)
            getLocationOnScreen(location)

            // Get the compound drawable at index 2 (the right one, holding the arrow)
            val endDrawable = compoundDrawables[2]

            // Hit test on screen X: for a field at x=100, 600 px wide, with a 72 px icon, taps at
            // rawX 628 or more count as the clear icon.
            if (endDrawable != null && event.rawX >= (location[0] + width - compoundDrawables[2].bounds.width())) {
                // Clear function
                setTextNoHasEventChange("")
                adapter.clearItems()
                // Entries are dropped without resetting their checked flags, unlike
                // clearSelection.
                selectedMap.clear()
                searchSubject.onNext("")
                requestDataListener?.onClear()
                skipNextFocus = true

            } else {
                if (isEnabled && isClickable) {
                    // The text is emptied first, so both branches below emit an empty query and
                    // request the unfiltered list after the 100 ms debounce.
                    setTextNoHasEventChange("")
                    if (!popupWindow.isShowing) {
                        if (selectedMap.isEmpty()) {
                            searchSubject.onNext(text?.toString() ?: "")
                        } else {
                            searchSubject.onNext(text?.toString() ?: "")
                        }
                    } else
                        hidePopup()
                }
            }
        }
        return super.onTouchEvent(event)
    }

    fun setDropBoxAdapter(dropBoxAdapter: DropBoxCallback) {
        this.dropBoxAdapter = dropBoxAdapter
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Disabled fields get a semi-transparent color, and enabling restores the color captured
        // in initViews.
        if (enabled)
            setTextColor(defaultTextColor)
        else
            setTextColor(context.getColor(R.color.white_35_percent_trans))
    }

    fun setInitList(list: List<Item?>?) {
        this.initList = list
    }

    fun setListAfterSearchFromServer(list: List<Item?>) {
        // Results that arrive after the field lost focus are dropped, so a slow search cannot open
        // the popup late.
        if (hasFocus) {
            showPopupWithList(list)
            initList = list
        }
    }

    fun setRequestDataListener(listener: RequestDataListener) {
        this.requestDataListener = listener
    }

    /**
     * Unlike showPopupWithList, this skips the activity and size checks and the arrow animation,
     * and anchors the popup directly below the field.
     */
    fun setResultList(list: ArrayList<Item?>) {
        adapter.setItems(list)
        popupWindow.width = View.MeasureSpec.getSize(measuredWidth)
        popupWindow.height = computePopupHeight()
        adapter.notifyDataSetChanged()
        popupWindow.showAsDropDown(this)
    }

    /**
     * Replaces the whole selection without changing any item's checked flag; items with the same
     * key3 keep the last one.
     */
    fun setSelectedList(sel: List<DropboxItem>) {
        selectedMap.clear()
        for (item in sel) {
            selectedMap[item.key3] = item
        }
    }

    /**
     * Turning off the watcher stops setText from emitting into searchSubject. It is turned back on
     * right after, because the watcher runs during setText.
     */
    fun setTextNoHasEventChange(text: String) {
        textWatcherEnabled = false
        setText(text)
        textWatcherEnabled = true
    }

    fun clearSelection() {
        // Flags must be reset before clearing, since the map is the only reference to the selected
        // items.
        clearSelectionFlags()
        selectedMap.clear()
    }
}
