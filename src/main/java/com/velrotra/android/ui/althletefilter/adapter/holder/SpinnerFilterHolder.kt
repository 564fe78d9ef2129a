/*
 * Binds a DropdownFilterItem into a row with a title, an optional category line and a
 * single-select dropdown. bindSpinner fills the dropdown from the item's pick list and finds the
 * entry whose key matches the item's current value. It writes that index back into the item before
 * showing the entry as selected. A user pick goes to SelectionListener, which stores the entry's
 * key and text on the item.
 */
package com.velrotra.android.ui.althletefilter.adapter.holder

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velrotra.android.R
import com.velrotra.android.paging.Item
import com.velrotra.android.ui.althletefilter.adapter.item.DropdownFilterItem
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.MeasureItem
import com.velrotra.android.widget.spiner.DropBoxCallback
import com.velrotra.android.widget.spiner.DropDownSingleSelSpinner
import com.velrotra.android.widget.spiner.dropbox.DropboxItem

class SpinnerFilterHolder(
    val containerView: View
) : BaseFilterHolder(containerView) {

    private fun bindSpinner(dropdownItem: DropdownFilterItem) {
        containerView.findViewById<DropDownSingleSelSpinner>(R.id.maxInput).apply {
            setText(dropdownItem.getCurrentValue())
            setHint(dropdownItem.getHintText())
            setDropBoxAdapter(SelectionListener(dropdownItem))
            // One-element array used as an out parameter so toSpinnerItems can return both the
            // list and the matched index.
            var selectedIndex = IntArray(1)
            val initList = toSpinnerItems(dropdownItem.getListPick(), dropdownItem.getCurrentValue(), selectedIndex)
            setInitList(initList)
            dropdownItem.setSelectedIndex(selectedIndex[0])
            // Example: keys a, b, c with current value b give index 1 and select row 1; no match
            // or an empty value gives -1 and clears the selection.
            if (dropdownItem.getSelectedIndex() != -1) {
                val row = initList.get(dropdownItem.getSelectedIndex())
                setSelection(row, dropdownItem.getSelectedIndex())
            } else {
                clearSelectedPosition()
            }

        }
    }

    /**
     * Returns the list unchanged, or an empty list for null, and reports through selectedIndexOut
     * the first index whose key3 equals key.
     */
    private fun toSpinnerItems(
        list: List<DropboxItem>?,
        key: String,
        selectedIndexOut: IntArray
    ): List<Item> {
        var selectedIndex = -1
        // An empty or null list, or an empty key, reports -1 without searching.
        if (!list.isNullOrEmpty() && key.isNotEmpty()) {
            for (i in list.indices) {
                if (list[i].key3 == key) {
                    selectedIndex = i
                    break
                }
            }
            selectedIndexOut[0] = selectedIndex
        } else {
            selectedIndexOut[0] = -1
        }
        return list ?: ArrayList<Item>()
    }

    override fun bind(
        item: MeasureItem,
        position: Int,
        listener: View.OnClickListener?,
        callback: (() -> Unit)?
    ) {
        if (item !is DropdownFilterItem) return

        if (item.isSelected()) {
            containerView.findViewById<TextView>(R.id.categoryText).setVisibility(View.VISIBLE)
            containerView.findViewById<TextView>(R.id.categoryText).setText(item.getCategory())
        } else {
            containerView.findViewById<TextView>(R.id.categoryText).setVisibility(View.GONE)
        }
        containerView.findViewById<TextView>(R.id.titleText).setText(item.getTitle())
        bindSpinner(item)

        // alternate list item background
        if (adapterPosition % 2 == 1) {
            containerView.findViewById<ConstraintLayout>(R.id.itemContainer)
                .setBackgroundResource(R.color.bg_dark_4)
        } else {
            containerView.findViewById<ConstraintLayout>(R.id.itemContainer)
                .setBackgroundResource(R.color.bg_dark_3)
        }
    }


    private class SelectionListener(val dropdownItem: DropdownFilterItem) : DropBoxCallback {
        override fun onSelected(item: Item) {
            // The cast throws if the dropdown hands back an Item that is not a DropboxItem.
            val item = item as DropboxItem
            dropdownItem.setHintValue(item.key3)
            dropdownItem.setValue(item.text)
        }


    }
}
