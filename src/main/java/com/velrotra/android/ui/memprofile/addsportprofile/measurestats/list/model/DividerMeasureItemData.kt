/*
 * Divider row: view type 4 selects the divider layout, and id and text are always empty.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model

class DividerMeasureItemData : MeasureItem {

    override val id: String
        get() = ""

    override fun getText(): String {
        return ""
    }

    override fun getViewType(): Int {
        return 4
    }
}
