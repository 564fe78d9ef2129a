/*
 * Dropdown row with view type 2: selectText is the shown text, selectKey the value, and title the
 * label, while posSel and listData can be changed alongside them.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model

import com.velrotra.android.widget.spiner.dropbox.DropboxItem

data class DropdownMeasureItemData(
    override val id: String,
    var title: String,
    var selectText: String,
    var selectKey: String,
    var posSel: Int,
    var listData: List<DropboxItem>?,
    override val fieldName: String,
    val hintText: String,
): MeasureItem {
    override fun getText(): String {
        return selectText
    }

    override fun getViewType(): Int {
        return 2
    }

    override fun getValue(): String {
        return selectKey
    }
    override fun getLabel(): String {
        return title
    }
}
