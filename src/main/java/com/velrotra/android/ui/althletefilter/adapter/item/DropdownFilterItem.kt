package com.velrotra.android.ui.althletefilter.adapter.item

import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.MeasureItem
import com.velrotra.android.widget.spiner.dropbox.DropboxItem

/**
 * Dropdown row, view type 3. selectedIndex is -1 until a pick is stored. category is empty unless
 * given and doubles as the suffix.
 */
class DropdownFilterItem(override val id: String,
                         private val title: String,
                         private var value: String,
                         key: String,
                         private val hintText: String,
                         private val listPick: List<DropboxItem>,
                         private var selectedIndex: Int = -1,
                         private val category: String = "",
                         private var selected: Boolean = false
): MeasureItem {

    fun getTitle() = title

    fun getCurrentValue() = value

    fun setValue(c: String) {
        value = c
    }

    fun getHintText() = hintText

    fun setHintValue(c: String) { }

    fun getListPick() = listPick

    fun getSelectedIndex() = selectedIndex

    fun setSelectedIndex(selectedIndex: Int) {
        this.selectedIndex = selectedIndex
    }

    override fun getLabel() = title
    fun getCategory() = category
    override fun getViewType() = 3
    override fun getSuffix() = category
    /**
     * Clears only the shown value. selectedIndex and the selected flag keep their current state.
     */
    override fun reset() {
        value = ""
    }
    fun isSelected() = selected
    override fun setSelected(h: Boolean) {
        selected = h
    }
}
