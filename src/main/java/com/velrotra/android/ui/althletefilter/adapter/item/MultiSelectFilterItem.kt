package com.velrotra.android.ui.althletefilter.adapter.item

import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.MeasureItem
import com.velrotra.android.widget.sportprofile.picker.PickerValue

/**
 * Two-picker row, view type 4. The constructor takes maxValue before minValue, the reverse of the
 * getter and setter order. listMin and listMax are lists of option lists for the min and max
 * pickers.
 */
class MultiSelectFilterItem(override val id: String,
                            private val title: String,
                            private val hintText: String,
                            private var maxValue: String,
                            private var minValue: String,
                            private val units: MutableList<String>,
                            private val listMin: List<List<PickerValue>>,
                            private val listMax: List<List<PickerValue>>,
                            private val separate: String = "",
                            private val category: String = "",
                            private var selected: Boolean = false
): MeasureItem {

    override fun getViewType() = 4
    override fun getSuffix() = category
    fun getTitle() = title
    fun getUnits() = units
    fun getSeparator() = separate
    fun getHintText() = hintText
    fun getListMin() = listMin
    fun getListMax() = listMax
    fun getMinValue() = minValue
    fun getMaxValue() = maxValue

    fun setMinValue(e: String){
        minValue = e
    }

    fun setMaxValue(d: String){
        maxValue = d
    }


    override fun getLabel() = title

    fun getCategory() = category

    /**
     * Clears both bounds. Units, option lists, separator and the selected flag stay.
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
