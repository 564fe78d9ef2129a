/*
 * Binds a dropdown row: title, selected text and hint go onto a DropDownSingleSelSpinner, the
 * options are loaded, and the selected position is restored by matching the item's selectKey
 * against each option's key3. A callback bound to the same DropdownMeasureItemData writes later
 * selections back into it, so the model keeps the choice when the row is rebound. Child views are
 * found once and reused through a per-holder id cache.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.holders

import android.view.View
import android.widget.TextView
import com.velrotra.android.R
import com.velrotra.android.paging.Item
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.DropdownMeasureItemData
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.MeasureItem
import com.velrotra.android.widget.spiner.DropBoxCallback
import com.velrotra.android.widget.spiner.DropDownSingleSelSpinner
import com.velrotra.android.widget.spiner.dropbox.DropboxItem

class DropDownItemHolder(
    val containerView: View
) : BaseItemHolder(containerView) {
    /**
     * Filled lazily by findCachedViewById and kept for the life of the holder, so recycled rows
     * reuse earlier lookups.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    private val tvTitle: TextView
        get() = findCachedViewById(R.id.tvTitle) as TextView

    private val spinner: DropDownSingleSelSpinner
        get() = findCachedViewById(R.id.spinner) as DropDownSingleSelSpinner

    override fun bind(
        itemData: MeasureItem,
        position: Int,
        listener: View.OnClickListener?,
        onItemBound: ((index: Int, holder: BaseItemHolder) -> Unit)?,
    ) {
        // Any other item type leaves the row untouched.
        val dropdownItem = itemData as? DropdownMeasureItemData ?: return

        tvTitle.text = dropdownItem.title
        spinner.setText(dropdownItem.selectText)
        spinner.setHint(dropdownItem.hintText)

        // A new callback on every bind captures this row's item, so a recycled holder writes
        // selections into the item it now shows.
        spinner.setDropBoxAdapter(
            SpinnerSelectionListener(dropdownItem)
        )

        // One-slot out-parameter, so resolveSelection can hand back both the list and the matched
        // index.
        val selectedIndex = IntArray(1)
        val listData = resolveSelection(
            dropdownItem.listData,
            dropdownItem.selectKey,
            selectedIndex
        )

        spinner.setInitList(listData)
        // The position is stored on the item, with -1 meaning no match, an empty key or a null
        // list.
        dropdownItem.posSel = selectedIndex[0]

        // Example: keys ["a","b","c"] with selectKey "b" give posSel 1 and select listData[1]. An
        // unknown key gives -1 and clears any selection left on the spinner by the previous row.
        if (dropdownItem.posSel != -1) {
            spinner.setSelection(
                listData[dropdownItem.posSel],
                dropdownItem.posSel
            )
        } else {
            spinner.clearSelectedPosition()
        }
    }

    /**
     * Writes the index of the first option whose key3 equals selectKey into outPos[0], or -1 when
     * the list is null, the key is empty or nothing matches. A null list comes back as an empty
     * list.
     */
    private fun resolveSelection(
        listData: List<DropboxItem>?,
        selectKey: String,
        outPos: IntArray
    ): List<Item> {
        if (listData != null && selectKey.isNotEmpty()) {
            outPos[0] = listData.indexOfFirst { it.key3 == selectKey }
        } else {
            outPos[0] = -1
        }
        return listData ?: mutableListOf()
    }

    // Looks up child views of the container once and caches them by id.
    fun findCachedViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            // A missing id returns null and is not cached, so the typed getters need every id to
            // exist in the inflated layout.
            view = containerView.findViewById<View>(id) ?: return null
            viewCache[id] = view
        }
        return view
    }

    private class SpinnerSelectionListener(
        private val dropdownItem: DropdownMeasureItemData
    ) : DropBoxCallback {
        override fun onSelected(item: Item) {
            // The cast is unchecked, so the spinner may only deliver DropboxItem entries.
            val dropboxItem = item as DropboxItem
            // Key and text change together, so the next bind both shows and re-selects this
            // choice.
            dropdownItem.selectKey = dropboxItem.key3
            dropdownItem.selectText = dropboxItem.text
        }
    }
}
