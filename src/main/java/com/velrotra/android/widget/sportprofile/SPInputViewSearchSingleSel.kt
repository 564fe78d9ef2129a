/*
 * Combines a title and a searchable single-selection dropdown into one form field, configured
 * through the nested Builder. The init block inflates the layout, reads styled attributes and
 * registers this view as the dropdown's selection and data-request listener. Dropdown events are
 * forwarded to the callbacks stored in the Builder. applyBuilder must run before setItems,
 * setListFromServer or any dropdown event, because they all read the lateinit builder. The error
 * style set by showErrorStyle is reset to the default style on selection or data request.
 */
package com.velrotra.android.widget.sportprofile

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velrotra.android.R
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.paging.Item
import com.velrotra.android.search.SearchFilter
import com.velrotra.android.widget.spiner.DropBoxCallback
import com.velrotra.android.widget.spiner.DropDownSearchSingleSelSpinner
import com.velrotra.android.widget.spiner.dropbox.DropboxItem

class SPInputViewSearchSingleSel(context: Context, attrs: AttributeSet) : SPDataInputView(
    context,
    attrs
),
    DropBoxCallback, DropDownSearchSingleSelSpinner.RequestDataListener {

    /**
     * Assigned only in applyBuilder; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var builder: Builder
    /**
     * Captured from the inflated dropdown in initAttributes so the default look can be restored
     * after showErrorStyle swaps in the error drawable.
     */
    private var defaultBackground: Drawable? = null
    private lateinit var dropDownText: DropDownSearchSingleSelSpinner
    private lateinit var title: TextView

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_sp_searh_single_sel_input_options, this, true)
        // initAttributes recycles this array, so it must not be used after that call.
        val array = context.obtainStyledAttributes(attrs, R.styleable.SPCustomizeView, 0, 0)
        initAttributes(array)
    }

    private fun applyDefaultStyle() {
        title.setTextColor(ContextCompat.getColor(context, R.color.white))
        dropDownText.background = defaultBackground
    }

    fun getSelectedText(): String {
        val item = dropDownText.getSelectedItem()
        // Only a DropboxItem selection yields a value, its key3; no selection or another Item type
        // gives an empty string.
        return if (item != null && item is DropboxItem) {
            item.key3
        } else {
            ""
        }
    }

    fun getInputText(): String {
        return dropDownText.text.toString()
    }

    /**
     * The Builder resolves the selection by matching selItem against key3; when nothing matches,
     * the previously stored selectedItem is kept.
     */
    fun setItems(items: List<Item>?, selItem: String = "") {
        builder.setItemsAndSelection(items, selItem)
        // A null list is shown as an empty list.
        dropDownText.setInitList(items ?: arrayListOf())
        if (selItem.isNotEmpty() && builder.selectedItem != null) {
            dropDownText.setItemSelected(builder.selectedItem!!)
        }
    }

    override fun onSearchText(text: String) {
        builder.textChangedCallback?.invoke(text)
    }

    override fun clearFocus() {
        super.clearFocus()
        dropDownText.clearFocus()
    }

    /**
     * Invokes the clear callback, then resets the title colour and background to the default
     * style.
     */
    override fun onRequestData() {
        builder.clearCallback?.invoke()
        title.setTextColor(ContextCompat.getColor(context, R.color.white))
        dropDownText.background = defaultBackground
    }

    override fun onSelected(element: Item) {
        builder.itemSelectedCallback?.invoke(element)
        applyDefaultStyle()
    }

    override fun initAttributes(typedArray: TypedArray) {
        super.initAttributes(typedArray)
        dropDownText = findViewById(R.id.data)
        title = findViewById(R.id.title)
        // Hint and initial text come from fixed indices of the SPCustomizeView array; a missing
        // value becomes an empty string.
        dropDownText.hint = typedArray.getString(2) ?: ""
        dropDownText.setText(typedArray.getString(13) ?: "")
        // Every read from the array happens before this point.
        typedArray.recycle()
        dropDownText.setDropDownListener(this)
        dropDownText.setRequestDataListener(this)
        // Taken after inflation, so it holds the layout's own dropdown background.
        defaultBackground = dropDownText.background
        dropDownText.imeOptions = EditorInfo.IME_ACTION_DONE
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // right stays 0 until this view has been laid out, so the value is forwarded only once a
        // real position exists.
        if (right != 0) {
            dropDownText.setRightFromParent(right)
        }
    }

    /**
     * Any child removal also cancels a pending dropdown search.
     */
    override fun onViewRemoved(v: View) {
        dropDownText.cancelSearch()
        super.onViewRemoved(v)
    }

    fun clearList() {
        dropDownText.setInitList(arrayListOf<DropboxItem>())

    }

    fun clearText() {
        dropDownText.setTextNoHasEventChange("")
        // Text is cleared first, then the selection is dropped, so both end up empty.
        dropDownText.clearSelection()
    }

    fun setEmptyTextWhenLostFocus(emptyTextWhenLostFocus: Boolean) {
        dropDownText.setEmptyTextWhenLostFocus(emptyTextWhenLostFocus)
    }

    fun setEnableView(enable: Boolean) {
        dropDownText.isEnabled = enable
        if (enable) {
            dropDownText.setHintTextColor(ContextCompat.getColor(context, R.color.black_700))
            dropDownText.setTextColor(context.getColor(R.color.white))
        } else {
            dropDownText.setHintTextColor(ContextCompat.getColor(context, R.color.white_5_percent_trans))
            dropDownText.setTextColor(context.getColor(R.color.white_35_percent_trans))
        }
    }

    fun setIgnoreEventFocus(ignoreEventFocus: Boolean) {
        dropDownText.setIgnoreEventFocus(ignoreEventFocus)
    }

    fun setTextByAddNew(text: String) {
        // Dropping the selection first means the forced text is not tied to an earlier list item.
        dropDownText.clearSelection()
        dropDownText.setTextForce(text)
    }

    fun setTextNoHasEventChange(text: String) {
        dropDownText.setTextNoHasEventChange(text)
    }

    fun hasTextFocus(): Boolean {
        return dropDownText.hasFocus()
    }

    fun releaseSpinner() {
        dropDownText.cancelSearch()
    }

    fun setListFromServer(items: List<Item>?, selItem: String = "") {
        builder.setItemsAndSelection(items, selItem)
        dropDownText.setListAfterSearchFromServer(items ?: arrayListOf())
        if (selItem.isNotEmpty() && builder.selectedItem != null) {
            dropDownText.setItemSelected(builder.selectedItem!!)
        }
    }

    /**
     * With onlyFromServer, the dropdown subscribes for server requests and gets no initial list;
     * otherwise it subscribes for local search and is seeded with builder.items. Both paths read
     * the Builder's lateinit executor and filter, so withAppExecutor and withFilter must be called
     * beforehand.
     */
    fun applyBuilder(builder: Builder, onlyFromServer: Boolean = false) {
        if (onlyFromServer) {
            dropDownText.subscribeRequests(builder.executor)
        } else {
            dropDownText.subscribeSearch(builder.executor)
            dropDownText.setInitList(builder.items ?: arrayListOf())
        }
        dropDownText.setFilter(builder.filter)
        dropDownText.setEndDrawable(builder.endDrawable)
        if (builder.selectedItem != null) {
            dropDownText.setItemSelected(builder.selectedItem!!)
        }
        // Stored last, after the dropdown has been configured from it.
        this.builder = builder
    }

    fun showErrorStyle() {
        title.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        dropDownText.background = ContextCompat.getDrawable(context, R.drawable.bg_error_edit_text)
    }

    /**
     * A fluent holder for the field's data, callbacks and dependencies; each with-method returns
     * the same instance so calls can be chained.
     */
    class Builder {
        lateinit var filter: SearchFilter<DropboxItem>

        var items: List<Item>? = null
            private set
        var clearCallback: (() -> Unit)? = null
            private set
        var itemSelectedCallback: ((Item?) -> Unit)? = null
            private set
        var textChangedCallback: ((String) -> Unit)? = null
            private set
        var endDrawable: Int? = null
            private set
        var selectedItem: Item? = null
            private set

        /**
         * Example: items [A(key3 "x"), B(key3 "y")] with selItem "y" sets selectedItem to B and
         * calls callback(B). With selItem "z", callback(null) is called and selectedItem stays as
         * it was. An empty or null list, or an empty selItem, stores the items without calling the
         * callback.
         */
        fun setItemsAndSelection(
            items: List<Item>?,
            selItem: String = "",
            callback: ((Item?) -> Unit)? = null
        ): Builder {
            this.items = items
            // isNullOrEmpty smart-casts items to non-null inside the block.
            if (!items.isNullOrEmpty() && selItem.isNotEmpty()) {
                val item = items.firstOrNull {
                    it is DropboxItem && it.key3 == selItem
                }
                if (item != null) {
                    selectedItem = item
                }
                callback?.invoke(item)
            }
            return this
        }

        fun withEndDrawable(endDrawable: Int?): Builder {
            this.endDrawable = endDrawable
            return this
        }

        fun withClearCallback(clearCallback: (() -> Unit)?): Builder {
            this.clearCallback = clearCallback
            return this
        }

        fun withItemSelectedCallback(itemSelectedCallback: ((Item?) -> Unit)?): Builder {
            this.itemSelectedCallback = itemSelectedCallback
            return this
        }

        fun withTextChangedCallback(textChangedCallback: ((String) -> Unit)?): Builder {
            this.textChangedCallback = textChangedCallback
            return this
        }

        /**
         * Must be set through withAppExecutor before applyBuilder reads it.
         */
        lateinit var executor: AppExecutors

        fun withAppExecutor(appExecutor: AppExecutors): Builder {
            this.executor = appExecutor
            return this
        }

        fun withFilter(filter: SearchFilter<DropboxItem>): Builder {
            this.filter = filter
            return this
        }

    }

}
