/*
 * Header row whose view type 0 falls to the adapter's else branch, and whose getText is always
 * empty.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model

data class HeaderMeasureItemData(
    override val id: String,
    val sportName: String,
    val numberInputAtLeast: String
) : MeasureItem {

    override fun getText(): String? {
        return ""
    }

    override fun getViewType(): Int {
        return 0
    }
}
