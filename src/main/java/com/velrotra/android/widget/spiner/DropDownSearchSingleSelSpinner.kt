/*
 * Turns an EditText into a searchable single-choice dropdown whose matches appear in a PopupWindow
 * holding a RecyclerView. Typing, focus and taps on the field push a query into searchSubject. One
 * of two debounced pipelines consumes it. subscribeSearch filters initList locally and shows the
 * popup. subscribeRequests hands the query to RequestDataListener.onSearchText, and the caller
 * answers through setListAfterSearchFromServer. A tapped row becomes selectedItem and its text is
 * written back while the textChangeEnabled flag is cleared, so the write does not start a new
 * search. Both subscribe methods store into the same disposable field, so cancelSearch stops only
 * the one subscribed last.
 */
package com.velrotra.android.widget.spiner

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputLayout
import com.velrotra.android.R
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.paging.Item
import com.velrotra.android.search.SearchFilter
import com.velrotra.android.widget.spiner.dropbox.DropboxAdapter
import com.velrotra.android.widget.spiner.dropbox.DropboxItem
import com.velrotra.android.widget.spiner.dropbox.SingleChoiceViewHolder

import io.reactivex.Observable

import io.reactivex.subjects.PublishSubject

import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Acts as the adapter's click listener, so each row tap comes back through onClickItem.
 */
open class DropDownSearchSingleSelSpinner : AppCompatEditText, DropboxAdapter.ItemClickListener {

    /**
     * A null context fails at the !! unwrap before setupViews runs from init.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    /**
     * onRequestData fires after each user text change that passes the watcher's guards, on a tap
     * of the clear icon, and when focus leaves with no selection. onSearchText is called only from
     * subscribeRequests, and by default it does nothing.
     */
    interface RequestDataListener {
        fun onRequestData()
        fun onSearchText(text: String) {}
    }

    private var inputFocused: Boolean = false

    private var initList: List<Item>? = null
    private var filter: SearchFilter<DropboxItem>? = null
    private var dropDownListener: DropBoxCallback? = null
    /**
     * When true, the focus-loss branch is skipped entirely. setTextForce sets it and never resets
     * it.
     */
    private var ignoreFocusEvent: Boolean = false
    /**
     * One-shot flag. A tap on the clear icon sets it so the focus change that follows is ignored,
     * and the listener clears it again.
     */
    private var suppressFocusHandling: Boolean = false
    private var drawablePadding = 0
    /**
     * When nonzero, this value replaces the view's own right edge as the boundary for the
     * clear-icon hit test.
     */
    private var parentRight = 0
    private lateinit var popupWindow: PopupWindow
    private var requestDataListener: RequestDataListener? = null
    private var endDrawable: Drawable? = null

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: DropboxAdapter

    private var selectedItem: Item? = null
    /**
     * Used to scroll the list to the chosen row and to recolour the previously chosen row when
     * another one is picked.
     */
    private var selectedPosition = 0
    private var selectFirstItem = false
    /**
     * Holds the raw width MeasureSpec from onMeasure, not pixels. showItems decodes it with
     * getSize.
     */
    private var measuredWidth = 0

    private lateinit var layoutManager: LinearLayoutManager
    private var disposable: Disposable? = null

    private var parentInputLayout: TextInputLayout? = null

    private var density = 1f
    private var maxDropDownHeight = 100
    private var itemHeight = 48
    private var maxVisibleItems = 4

    /**
     * Protected so subclasses can push queries into the same debounced pipeline.
     */
    protected val searchSubject: PublishSubject<String> = PublishSubject.create()

    /**
     * Cleared around programmatic setText calls so the TextWatcher returns before it clears the
     * selection or emits a query.
     */
    private var textChangeEnabled: Boolean = true
    /**
     * When true, an edit drops the current selection, and leaving the field with no selection
     * empties it and shows an error.
     */
    private var emptyTextCheck: Boolean = true
    /**
     * Snapshot taken in beforeTextChanged, so afterTextChanged can ignore writes that leave the
     * text unchanged.
     */
    private var currentText: String = ""
    /**
     * When false, losing focus keeps typed text without a selection and re-emits it as a query
     * instead of clearing it.
     */
    private var emptyTextWhenLostFocus: Boolean = true

    init {
        setupViews()
    }

    private fun setupViews() {
        // Uses the system display density, not the context's. At density 2 this gives a 400px
        // height cap, 96px rows and 8px padding.
        density = Resources.getSystem().displayMetrics.density
        maxDropDownHeight = (200 * density).toInt()
        itemHeight = (48 * density).toInt()

        drawablePadding = (4 * density).toInt()

        adapter = DropboxAdapter()
        adapter.setItemClickListener(this)

        recyclerView = RecyclerView(context)
        recyclerView.setBackgroundResource(R.color.bg_dark_3)

        layoutManager = LinearLayoutManager(context)

        recyclerView.layoutManager = layoutManager

        // The divider is added only if the drawable resource resolves.
        val dividerDrawable = ContextCompat.getDrawable(context, R.drawable.divider_gray)

        if (dividerDrawable != null) {
            val dividerItemDecoration = DividerItemDecoration(context, layoutManager.orientation)
            dividerItemDecoration.setDrawable(dividerDrawable)
            recyclerView.addItemDecoration(dividerItemDecoration)
        }

        recyclerView.adapter = adapter

        popupWindow = PopupWindow(context)
        popupWindow.contentView = recyclerView
        popupWindow.isOutsideTouchable = true
        popupWindow.elevation = 16f
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_dropbox))
        // Routes every dismissal, including outside touches, through hidePopup so the end icon
        // animates back.
        popupWindow.setOnDismissListener { hidePopup() }

        addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // The end drawable appears only while there is text, and onTouchEvent treats it as
                // the clear button.
                if ((editable?.length ?: 0) > 0)
                    setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0],
                        compoundDrawables[1], endDrawable, compoundDrawables[3])
                else
                    setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0],
                        compoundDrawables[1], null, compoundDrawables[3])

                // Setting the same string again is not treated as user input.
                if(currentText == editable.toString())
                    return

                // Guard placed after the icon update, so programmatic writes still show or hide
                // the clear icon.
                if (!textChangeEnabled) return

                // Any real edit invalidates the chosen item, so the text no longer counts as a
                // selection.
                if(emptyTextCheck) {
                    unmarkSelectedItem()
                    selectedItem = null
                }

                requestDataListener?.onRequestData()
                parentInputLayout?.isErrorEnabled = false

                val text = this@DropDownSearchSingleSelSpinner.text?.toString() ?: ""

                searchSubject.onNext(text)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                currentText = s.toString()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Gaining focus opens the list (or closes it if it is already open), and losing focus
        // validates the text.
        onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            inputFocused = hasFocus
            if (suppressFocusHandling) {
                suppressFocusHandling = false
            } else {
                if (hasFocus) {
                    if (isEnabled && isClickable) {
                        if (!popupWindow.isShowing) {
                            val selected = selectedItem
                            // With no selection, the typed text is the query. With a selection,
                            // its text is searched and its check mark is removed, but selectedItem
                            // stays set.
                            if (selected == null) {
                                searchSubject.onNext(text?.toString() ?: "")
                            } else {
                                unmarkSelectedItem()
                                searchSubject.onNext((selected as? DropboxItem)?.text ?: "")
                            }
                        } else {
                            hidePopup()
                        }
                    }
                }
                else if(!ignoreFocusEvent) {

                    // Text left behind without a picked item is wiped and the parent layout shows
                    // the error string.
                    if(emptyTextCheck && selectedItem == null && emptyTextWhenLostFocus) {
                        setTextNoHasEventChange("")
                        parentInputLayout?.isErrorEnabled = true
                        parentInputLayout?.error = context.getString(R.string.error_field_text)
                        requestDataListener?.onRequestData()
                    }

                    filter?.setQuery("")

                    //подгружать последние результаты
                    if(!emptyTextWhenLostFocus)
                        // Re-emits the kept text so the last results are loaded again.
                        searchSubject.onNext(text?.toString() ?: "")
                }
            }
        }
    }

    private fun unmarkSelectedItem() {
        (selectedItem as? DropboxItem)?.checked = false
    }

    private fun animateDropIcon(dropDown: Boolean) {
        // Animates the drawable level across its full 0 to 10000 range, up when opening and down
        // when closing.
        val from = if (dropDown) 0 else 10000
        val to = if (dropDown) 10000 else 0
        val animator = ObjectAnimator.ofInt(
            endDrawable,
            "level", from, to
        )
        animator.start()
    }

    private fun showItems(itemList: List<Item>) {
        adapter.setItems(itemList)
        // Decodes the stored spec, so an EXACTLY 720 spec gives a popup 720px wide.
        popupWindow.width = MeasureSpec.getSize(measuredWidth)
        val dropDownHeight = calculateDropDownHeight()
        popupWindow.height = dropDownHeight

        if (selectFirstItem && selectedItem == null) {
            selectedItem = adapter.getItems().first()
            (selectedItem as? DropboxItem)?.checked = true
            selectedPosition = 0
        }

        adapter.notifyDataSetChanged()
        // The scroll waits 500 ms and uses an offset of one row height, so at density 2 the chosen
        // row sits 96px below the top.
        recyclerView.postDelayed({
            val offset = itemHeight
            layoutManager.scrollToPositionWithOffset(selectedPosition, offset)
        }, 500)
    }

    private fun calculateDropDownHeight(): Int {
        // Fits the list up to four rows. For example, 3 rows at 96px give 288px, while 5 rows jump
        // to the 400px cap.
        val calculateHeight = adapter.itemCount * itemHeight
        return if (adapter.itemCount > maxVisibleItems) maxDropDownHeight else calculateHeight
    }

    /**
     * Nothing is shown before the view has been laid out.
     */
    private fun hasSize(): Boolean {
        return width > 0 && height > 0
    }

    private fun hidePopup() {
        animateDropIcon(false)

        popupWindow.dismiss()
    }

    private fun showPopup(items:List<Item>) {
        // The dismiss listener runs hidePopup, so reopening animates the icon down and then up
        // again.
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
        if (hasSize()) {
            animateDropIcon(true)
            showItems(items)
            // An empty result closes the popup instead of showing an empty box.
            if (adapter.itemCount > 0) {
                popupWindow.showAsDropDown(this)
            } else {
                popupWindow.dismiss()
            }
        }
    }

    fun isInputFocused(): Boolean {
        return inputFocused
    }

    fun cancelSearch() {
        disposable?.let {
            if (!it.isDisposed)
                it.dispose()
        }
    }

    fun clearSelection() {
        unmarkSelectedItem()
        selectedItem = null
    }

    /**
     * Recolours the old and new rows' text directly, because the adapter is not notified here.
     * Rows that are off screen have no holder and are skipped.
     */
    override fun onClickItem(item: Item, position: Int, checked: Boolean?) {
        (selectedItem as? DropboxItem)?.checked = false

        var holder = recyclerView.findViewHolderForAdapterPosition(selectedPosition) as? SingleChoiceViewHolder

        holder?.getCachedView<TextView>(R.id.tvText)?.setTextColor(context.getColor(R.color.white))

        holder = recyclerView.findViewHolderForAdapterPosition(position) as? SingleChoiceViewHolder

        holder?.getCachedView<TextView>(R.id.tvText)?.setTextColor(context.getColor(R.color.colorPrimary))

        parentInputLayout?.isErrorEnabled = false
        selectedPosition = position
        selectedItem = item

        if(item is DropboxItem) {
            item.checked = true
            // The text is written without triggering a search, and the caret is moved to the end.
            setTextNoHasEventChange(item.text)
            setSelection(item.text.length)
        }

        hidePopup()

        // The callback runs after the popup is hidden.
        selectedItem?.let {
            dropDownListener?.onSelected(it)
        }
    }

    fun getSelectedItem(): Item? {
        return selectedItem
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
     * A disabled field consumes touches without passing them on.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {

        if (!isEnabled) {
            return true
        }

        if (event?.action == MotionEvent.ACTION_UP) {

            val rightSelectedArea = if (parentRight == 0) right else parentRight
            // The clear zone is the icon width plus padding, measured back from the right edge.
            // With right=1000, padding 8 and a 48px icon, rawX of 944 or more clears the field.
            if (compoundDrawables[2] != null && event.rawX >= (rightSelectedArea - drawablePadding - compoundDrawables[2].bounds.width())) {
                setTextNoHasEventChange("")
                adapter.clearItems()
                unmarkSelectedItem()
                selectedItem = null
                searchSubject.onNext("")
                requestDataListener?.onRequestData()
                // The tap also moves focus, so the focus handler must skip one event or it would
                // search again.
                suppressFocusHandling = true
            } else {
                // Mirrors the focus handler, so a tap on an already focused field also toggles the
                // list.
                if (isEnabled && isClickable) {
                    if (!popupWindow.isShowing) {
                        val selected = selectedItem
                        if (selected == null) {
                            searchSubject.onNext(text?.toString() ?: "")
                        } else {
                            unmarkSelectedItem()
                            searchSubject.onNext((selected as? DropboxItem)?.text ?: "")
                        }
                    } else {
                        hidePopup()
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Local search. Each debounced query filters the DropboxItems in initList through filter off
     * the main thread, and the result is shown on the main thread.
     */
    fun subscribeSearch(appExecutor: AppExecutors): Disposable {
        disposable = searchSubject
            // waits 100 ms for an empty query, 1000 ms otherwise
            .debounce {
                // Only the last query in a burst passes. Typing "ab" and then "abc" within a
                // second emits just "abc", and a cleared field emits after 100 ms.
                if (it.isEmpty()) Observable.timer(100, TimeUnit.MILLISECONDS)
                else Observable.timer(1000, TimeUnit.MILLISECONDS)
            }
            .map { query ->
                val list = initList?:ArrayList()
                filter?.setQuery(query)
                filter?.filter(list.filterIsInstance<DropboxItem>())?:ArrayList()
            }
            .observeOn(Schedulers.from(appExecutor.mainThread()))
            .subscribeOn(Schedulers.from(appExecutor.diskIO()))
            .subscribe {
                // Results that arrive after focus has left are dropped, and the filter query is
                // reset.
                if(inputFocused)
                    showPopup(it)
                else
                    filter?.setQuery("")
            }
        return disposable!!
    }

    fun setDropDownListener(listener: DropBoxCallback) {
        this.dropDownListener = listener
    }

    fun setEmptyTextWhenLostFocus(value: Boolean) {
        this.emptyTextWhenLostFocus = value
    }

    fun setEndDrawable(endDrawable: Int?) {
        // mutate gives this view its own drawable state, so the level animation does not change
        // other users of the same resource.
        this.endDrawable = if(endDrawable != null) ContextCompat.getDrawable(context, endDrawable)?.mutate() else null
    }

    fun setFilter(value: SearchFilter<DropboxItem>) {
        this.filter = value
    }

    fun setIgnoreEventFocus(ignoreEventFocus: Boolean) {
        this.ignoreFocusEvent = ignoreEventFocus
    }

    fun setInitList(value: List<Item>) {
        this.initList = value
    }

    /**
     * Only DropboxItem values are accepted. selectedPosition is left unchanged.
     */
    fun setItemSelected(sel: Item) {
        if(sel is DropboxItem) {
            sel.checked = true
            setTextNoHasEventChange(sel.text)
            this.selectedItem = sel
        }
    }

    /**
     * Ignored unless the field is focused. The server list also becomes the base list for later
     * local filtering.
     */
    fun setListAfterSearchFromServer(list: List<Item>) {
        if(inputFocused) {
            showPopup(list)
            initList = list
        }
    }

    fun setParentView(view: TextInputLayout) {
        this.parentInputLayout = view
    }

    fun setRequestDataListener(callback: RequestDataListener) {
        requestDataListener = callback
    }

    /**
     * Replaces the adapter's items without opening or resizing the popup.
     */
    fun setResultList(list: ArrayList<Item>) {
        adapter.setItems(list)
    }

    fun setRightFromParent(rightAreaFromParentView: Int) {
        this.parentRight = rightAreaFromParentView

    }

    //не отправляет запрос на сервера при очистки поля (для форсированной очистки)
    fun setTextForce(value: String) {
        // Unlike setTextNoHasEventChange, this also leaves ignoreFocusEvent true, so later focus
        // losses skip the empty-text check.
        textChangeEnabled = false
        ignoreFocusEvent = true
        setText(value)
        textChangeEnabled = true
    }

    //не отправляет запрос на сервера при очистки поля (для форсированной очистки)
    fun setTextNoHasEventChange(value: String) {
        // textChangeEnabled is restored right after setText, because the TextWatcher runs
        // synchronously inside it.
        textChangeEnabled = false
        setText(value)
        textChangeEnabled = true
    }

    /**
     * Remote search. The debounced query goes to the filter and to onSearchText on the main
     * thread, and nothing is shown until setListAfterSearchFromServer is called.
     */
    fun subscribeRequests(appExecutor: AppExecutors): Disposable {
        disposable = searchSubject
            // waits 100 ms for an empty query, 1000 ms otherwise
            .debounce {
                if (it.isEmpty()) Observable.timer(100, TimeUnit.MILLISECONDS)
                else Observable.timer(1000, TimeUnit.MILLISECONDS)
            }
            .observeOn(Schedulers.from(appExecutor.mainThread()))
            .subscribeOn(Schedulers.from(appExecutor.diskIO()))
            .subscribe { item->
                filter?.setQuery(item)
                requestDataListener?.onSearchText(item)
            }
        return disposable!!
    }

}
