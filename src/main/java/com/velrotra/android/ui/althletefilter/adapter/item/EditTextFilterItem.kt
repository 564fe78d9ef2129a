package com.velrotra.android.ui.althletefilter.adapter.item

import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.MeasureItem

/**
 * Free-text search row, view type 6. The category, empty by default, is also returned as the
 * suffix.
 */
class EditTextFilterItem(override val id: String,
                         private val title: String,
                         private val hintText: String,
                         private var searchValue: String,
                         private var typeInput: String,
                         private val category: String = "",
                         private var selected: Boolean = false
): MeasureItem {

    override fun getViewType() = 6
    override fun getSuffix() = category
    fun getTitle() = title
    fun getTypeInput() = typeInput
    fun getHintText() = hintText
    fun getSearchValue() = searchValue

    fun setSearchValue(d: String){
        searchValue = d
    }


    override fun getLabel() = title

    fun getCategory() = category

    /**
     * Clears only the search text. typeInput and the selected flag are kept.
     */
    override fun reset() {
        searchValue = ""
    }

    fun isSelected() = selected
    override fun setSelected(h: Boolean) {
        selected = h
    }

}
