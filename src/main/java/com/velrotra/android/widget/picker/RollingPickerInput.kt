/*
 * Text input that opens a RollingPickerDialog of rows supplied by a caller's callback, shows the
 * picked row's name and remembers its id. showPicker builds the dialog and wraps the adapter in a
 * listener that feeds rows and writes the choice back. It then applies the chosen layout and shows
 * the dialog. The fluent setters useBigLayout, useRedLayout and withItemId must run before
 * showPicker to take effect.
 */
package com.velrotra.android.widget.picker

import android.content.Context
import android.util.AttributeSet
import com.velrotra.android.R

class RollingPickerInput(context: Context?, attrs: AttributeSet?) : PickerInput(context!!, attrs) {

    private var itemId: String? = null
    /**
     * Callers set it as a property or through setAdapter; either way the callback may name any
     * kind of picker row.
     */
    var adapter: RollingPickerDialog.PickerCallback<out RollingPickerDialog.PickerItem>? = null
        /**
         * The JVM name keeps this setter from clashing with setAdapter, which erases to the same
         * signature.
         */
        @JvmName("assignAdapter") set
    /**
     * 0 keeps the dialog's own layout, 1 picks the big layout and 2 the red one.
     */
    private var layoutStyle: Int = 0
    private var showPicker: Boolean = true

    override fun showPicker() {
        if (!showPicker) {
            return
        }
        val dialog = when {
            // A stored id opens the dialog on that item; otherwise the dialog is given the current
            // text.
            itemId != null -> RollingPickerDialog.newInstanceById(itemId!!, hint?.toString() ?: "")
            else -> RollingPickerDialog.newInstanceBySelectedText(text, hint?.toString() ?: "")
        }

        dialog.apply {
            setListener(object : RollingPickerDialog.PickerCallback<RollingPickerDialog.PickerItem> {
                override fun getItems(): List<RollingPickerDialog.PickerItem> {
                    // A null adapter or a null item list gives the dialog an empty list.
                    return if (adapter != null && adapter?.getItems() != null) adapter!!.getItems()!! else emptyList()
                }

                override fun onItemPicked(item: RollingPickerDialog.PickerItem?) {
                    editText?.setText(item?.getName())
                    this@RollingPickerInput.itemId = item?.getId()
                    isErrorEnabled = false
                    // The out projection bars passing an item to adapter directly, so it is cast
                    // back before the pick is forwarded.
                    @Suppress("UNCHECKED_CAST")
                    (adapter as RollingPickerDialog.PickerCallback<RollingPickerDialog.PickerItem>?)?.onItemPicked(item)
                }
            })
            if (layoutStyle == 1) {
                setLayoutRes(R.layout.dialog_big_fragment_name_picker)
            } else if (layoutStyle == 2) {
                setLayoutRes(R.layout.dialog_fragmnet_red_style_name_picker)
            }
            // The dialog is shown only while the host activity and its fragment manager are
            // available.
            this@RollingPickerInput.activity?.supportFragmentManager?.let { show(it, "RollingPickerInput") }
        }
    }

    fun useBigLayout(): RollingPickerInput {
        this.layoutStyle = 1
        return this
    }

    fun useRedLayout(): RollingPickerInput {
        this.layoutStyle = 2
        return this
    }

    fun withItemId(itemId: String): RollingPickerInput {
        this.itemId = itemId
        return this
    }

    /**
     * No range check here, so a position outside the item list throws; getSelectedPickerItemId
     * checks the range first.
     */
    fun selectItemAt(position: Int): String? {
        editText?.setText(adapter?.getItems()?.get(position)?.getName() ?: "")
        return adapter?.getItems()?.get(position)?.getId()
    }

    /**
     * Selects the row at position like selectItemAt and returns its id, or null when there is no
     * such row.
     */
    fun getSelectedPickerItemId(position: Int): String? {
        val count = adapter?.getItems()?.size ?: 0
        return if (position in 0 until count) selectItemAt(position) else null
    }

    /**
     * Clears the shown text, the preset item id and the error, before a new adapter is set.
     */
    fun reset() {
        itemId = null
        editText?.setText("")
        isErrorEnabled = false
    }

    fun <T : RollingPickerDialog.PickerItem> setAdapter(adapter: RollingPickerDialog.PickerCallback<T>) {
        this.adapter = adapter
    }

    fun setIsShowPicker(isShowPicker: Boolean) {
        this.showPicker = isShowPicker
    }
}
