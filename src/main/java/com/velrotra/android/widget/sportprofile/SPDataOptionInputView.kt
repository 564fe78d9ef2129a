/*
 * Dropdown form row built on the base row. Its constructor inflates the options layout and then
 * runs initAttributes, which finds the spinner and title and registers this view as the spinner's
 * callback. An OptionBuilder holds the option list, the matched selection, an optional text
 * formatter and a selection handler. Callers attach it with setBuilder and push its state to the
 * spinner with refreshSpinner or setOptions. When the spinner reports a choice, onSelected writes
 * the displayed text, clears error styling and forwards the item to the builder's handler.
 */
package com.velrotra.android.widget.sportprofile

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velrotra.android.R
import com.velrotra.android.paging.Item
import com.velrotra.android.widget.spiner.DropBoxCallback
import com.velrotra.android.widget.spiner.DropDownSingleSelSpinner
import com.velrotra.android.widget.spiner.dropbox.DropboxItem

class SPDataOptionInputView : SPDataInputView, DropBoxCallback {

    /**
     * Keeps the options and a preselection between list updates; selectedIndex starts at 0 and
     * keeps its last value when a later search finds nothing.
     */
    class OptionBuilder {

        var options: List<Item>? = null
            private set
        var selectedItem: Item? = null
        var selectedIndex: Int = 0
            private set
        var textFormatter: ((Item) -> String)? = null
            private set
        private var onSelectedHandler: ((Item) -> Unit)? = null
        val onSelected: ((Item) -> Unit)? get() = onSelectedHandler

        private fun findIndexByValue(items: List<Item>, key: String): Int {
            for (i in items.indices) {
                val item = items[i]
                if (item is DropboxItem && item.key3 == key) {
                    return i
                }
            }
            return -1
        }

        private fun findIndexByText(items: List<Item>, text: String): Int {
            for (i in items.indices) {
                val item = items[i]
                if (item is DropboxItem && item.text == text) {
                    return i
                }
            }
            return -1
        }

        /**
         * A non-empty key takes precedence: it is matched against key3, and if that finds nothing
         * the text is not searched. For items with key3 values a and b, setItems(list, "b") gives
         * index 1. With no match the earlier selection stays, and when several items match, the
         * first one is taken.
         */
        fun setItems(c: List<Item>?, selTextKey: String = "", selStringList: String? = null): OptionBuilder {
            this.options = c
            if (c != null && !selTextKey.isNullOrEmpty()) {
                val idx = findIndexByValue(c, selTextKey)
                if (idx != -1) {
                    selectedIndex = idx
                    selectedItem = c[idx]
                }
            } else if (c != null && !selStringList.isNullOrEmpty()) {
                // Find by text
                val idx = findIndexByText(c, selStringList)
                if (idx != -1) {
                    selectedIndex = idx
                    selectedItem = c[idx]
                }
            }
            return this
        }

        fun setOnSelected(b: ((Item) -> Unit)?): OptionBuilder {
            this.onSelectedHandler = b
            return this
        }

    }


    /**
     * Undoes showError by restoring the white title and the background captured in initAttributes.
     * A formatter, when set, replaces the plain item text. The handler runs for every item,
     * including ones that are not DropboxItem.
     */
    override fun onSelected(item: Item) {
        title.setTextColor(ContextCompat.getColor(getContext(), R.color.white))
        dropDownText.background = spinnerBackground
        if (item is DropboxItem) {
            val formatter = builder?.textFormatter
            if (formatter == null) {
                dropDownText.setText(item.text)
            } else {
                dropDownText.setText(formatter.invoke(item))
            }
        }
        builder?.onSelected?.invoke(item)
    }


    private lateinit var title: TextView
    private lateinit var dropDownText: DropDownSingleSelSpinner
    private var builder: OptionBuilder? = null
    private var spinnerBackground: android.graphics.drawable.Drawable? = null

    /**
     * Inflation must come before initAttributes because both the base and this override look up
     * children by id; the field initializers above have already run when this body executes.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_sp_data_input_options, this, true)
        val a = context.obtainStyledAttributes(attrs, R.styleable.SPCustomizeView, 0, 0)
        initAttributes(a)
    }

    fun setDropdownText(text: String) {
        dropDownText.setText(text)
    }

    fun getCurrentItem(): Item? {
        return dropDownText.selectedItem
    }

    fun getSourceData(): List<Item> {
        return builder?.options ?: ArrayList()
    }

    override fun initAttributes(a: TypedArray) {
        super.initAttributes(a)

        dropDownText = findViewById(R.id.data)
        title = findViewById(R.id.title)
        val hint = a.getString(2) ?: ""
        dropDownText.setHint(hint)
        val text = a.getString(13) ?: ""
        dropDownText.setText(text)
        // Index 8 is the same value the base used for the subtitle; this later check overrides it
        // and hides only null or empty text, so a whitespace-only value stays visible.
        val infoMessage = a.getString(8)
        // Recycled here, after the super call has finished its reads, since the base never
        // recycles the array; nothing may read from it after this line.
        a.recycle()



        val subTitleTextView = findViewById<TextView>(R.id.subTitle)
        if (infoMessage.isNullOrEmpty()) {
            subTitleTextView.visibility = View.GONE
        } else {
            subTitleTextView.visibility = View.VISIBLE
            subTitleTextView.text = infoMessage
        }

        // Registers this view as the spinner's DropBoxCallback, whose onSelected above applies
        // each choice; the background captured just after setup is what onSelected restores after
        // showError.
        dropDownText.setDropBoxAdapter( this)
        dropDownText.setEllipsize(TextUtils.TruncateAt.END)
        // Store original background for reset
        spinnerBackground = dropDownText.background
    }

    fun refreshSpinner() {
        // setInitList receives null when no builder is set; the stored selection is reapplied,
        // with its index, only when one exists.
        dropDownText.setInitList(builder?.options)
        if (builder?.selectedItem != null) {
            dropDownText.setSelection(builder?.selectedItem, builder?.selectedIndex ?: -1)
        }
    }

    fun setRequiredState(isRequired: Boolean) {
        this.isRequired = isRequired
        val requiredTextView = findViewById<TextView>(R.id.isRequired)
        if (isRequired) {
            requiredTextView.visibility = View.VISIBLE
        } else {
            requiredTextView.visibility = View.GONE
        }
    }

    fun setBuilder(builder: OptionBuilder) {
        this.builder = builder
    }

    fun setDropdownHint(text: String) {
        dropDownText.setHint(text)
    }

    fun setEnableUI(enable: Boolean) {
        if (enable) {
            dropDownText.setTextColor(context.getColor(R.color.white))
        } else {
            dropDownText.setTextColor(context.getColor(R.color.white_35_percent_trans))
        }
        dropDownText.setEnabled(enable)
    }

    /**
     * Reports only the required flag set by initAttributes or setRequiredState, not whether an
     * option has been chosen.
     */
    fun hasRequiredValue(): Boolean {
      return isRequired
    }


    fun setOptions(list: List<Item>, selTextKey: String = "",selStringList: String? = null) {
        // The stored item is assumed to be DropboxItem, and any other type makes this cast
        // throw. Unchecking and clearing it first means a list with no match ends with nothing
        // selected. Without a builder the list still reaches the spinner, but no selection is
        // kept.
        if(builder?.selectedItem != null){
            (builder?.selectedItem as DropboxItem).checked =false
        }
        builder?.selectedItem = null

        builder?.setItems(list, selTextKey, selStringList)
        // The spinner's old position is cleared before the new list goes in, and the builder's
        // match, if any, is applied after it.
        dropDownText.clearSelectedPosition()
        dropDownText.setItems(list)
        if (builder?.selectedItem != null) {
            dropDownText.setSelection(builder?.selectedItem, builder?.selectedIndex ?: -1)
        }
    }

    fun clearSelection() {
        dropDownText.resetSelection()
    }

    /**
     * Within this class only onSelected restores the white title and the saved background, so the
     * error look lasts until the next choice.
     */
    fun showError() {
        title.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary))
        dropDownText.background = ContextCompat.getDrawable(getContext(), R.drawable.bg_error_edit_text)
    }

    /**
     * Returns "" when nothing is selected or the selected item is not DropboxItem.
     */
    fun getSelectedValue(): String {
        val item = dropDownText.selectedItem
        return if (item is DropboxItem) {
            item.key3
        } else {
            ""
        }
    }

    /**
     * Returns the shown text, which may be formatter output, the initial text from index 13, or
     * whatever setDropdownText wrote, so it need not equal any item's text.
     */
    fun getDropdownText(): String {
        return dropDownText.text.toString()
    }
}
