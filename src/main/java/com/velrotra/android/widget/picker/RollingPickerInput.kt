package com.velrotra.android.widget.picker

import android.content.Context
import android.util.AttributeSet
import com.velrotra.android.R

class RollingPickerInput(context: Context?, attrs: AttributeSet?) : PickerInput(context!!, attrs) {

    private var itemId: String? = null
    private var adapter: RollingPickerDialog.PickerCallback<RollingPickerDialog.PickerItem>? = null
    private var layoutStyle: Int = 0
    private var showPicker: Boolean = true

    override fun showPicker() {
        // When disabled through setIsShowPicker(false), tapping the input opens no dialog.
        if (!showPicker) {
            return
        }
        // A preset item id takes precedence. Otherwise the dialog preselects by matching the
        // current text.
        val dialog = when {
            itemId != null -> RollingPickerDialog.newInstanceById(itemId!!, "${hint}")
            else -> RollingPickerDialog.newInstanceBySelectedText(text, "${hint}")
        }

        dialog.apply {
            setListener(object : RollingPickerDialog.PickerCallback<RollingPickerDialog.PickerItem> {
                override fun getItems(): List<RollingPickerDialog.PickerItem> {
                    // Without an adapter, the dialog gets an empty list rather than null.
                    return if (adapter != null && adapter?.getItems() != null) adapter!!.getItems()!! else emptyList()
                }

                override fun onItemPicked(item: RollingPickerDialog.PickerItem?) {
                    // The field shows the picked name and clears its error before the adapter
                    // hears of the pick.
                    editText?.setText(item?.getName())
                    isErrorEnabled = false
                    adapter?.onItemPicked(item)
                }
            })
            // Style 0 keeps the dialog's own default layout.
            if (layoutStyle == 1) {
                setLayoutRes(R.layout.dialog_big_fragment_name_picker)
            } else if (layoutStyle == 2) {
                setLayoutRes(R.layout.dialog_fragmnet_red_style_name_picker)
            }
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
     * With no adapter, the text is cleared and null is returned. A position outside the adapter's
     * list throws.
     */
    fun selectItemAt(position: Int): String? {
        editText?.setText(adapter?.getItems()?.get(position)?.getName() ?: "")
        return adapter?.getItems()?.get(position)?.getId()
    }

    fun setAdapter(adapter: RollingPickerDialog.PickerCallback<RollingPickerDialog.PickerItem>) {
        this.adapter = adapter
    }

    fun setIsShowPicker(isShowPicker: Boolean) {
        this.showPicker = isShowPicker
    }
}
