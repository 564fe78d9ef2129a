/*
 * Multi-column picker row with view type 3, shown by TextItemHolder; getText and getValue both
 * return textShow, and a click reaches the adapter listener's onItemClick. dataSource holds one
 * PickerValue list per column.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model

import com.velrotra.android.widget.sportprofile.picker.PickerValue

data class MultiCompoMeasureItemData(
    override val id: String,
    val title: String,
    var textShow: String,
    val dataSource: List<List<PickerValue>>,
    val units: List<String>,
    val separate: String,
    override val fieldName: String,
    val hintText:String
) : MeasureItem {

    override fun getText(): String {
        return textShow
    }

    override fun getViewType(): Int {
        return 3
    }

    override fun getValue(): String {
        return textShow
    }
    override fun getLabel(): String {
        return title
    }
}
