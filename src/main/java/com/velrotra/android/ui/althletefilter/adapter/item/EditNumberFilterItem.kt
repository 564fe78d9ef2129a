package com.velrotra.android.ui.althletefilter.adapter.item

import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.MeasureItem

/**
 * Numeric range row, view type 2. Both bounds are kept as text, and the category, empty by
 * default, is also returned as the suffix.
 */
class EditNumberFilterItem(override val id: String,
                           private val title: String,
                           private val hintText: String,
                           private var minValue: String,
                           private var maxValue: String,
                           private var typeInput: String,
                           private val category: String = "",
                           private var selected: Boolean = false
): MeasureItem {

    override fun getViewType() = 2
    override fun getSuffix() = category
    fun getTitle() = title
    fun getTypeInput() = typeInput
    fun getHintText() = hintText
    fun getMinValue() = minValue
    fun getMaxValue() = maxValue

    fun setMinValue(d: String){
        minValue = d
    }

    fun setMaxValue(e: String){
        maxValue = e
    }


    override fun getLabel() = title

    fun getCategory() = category

    /**
     * Both bounds become empty strings. typeInput and the selected flag are left unchanged.
     */
    override fun reset() {
        minValue = ""
        maxValue = ""
    }

    fun isSelected() = selected
    override fun setSelected(h: Boolean) {
        selected = h
    }
}
