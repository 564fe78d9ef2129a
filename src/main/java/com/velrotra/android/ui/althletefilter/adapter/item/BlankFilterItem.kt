package com.velrotra.android.ui.althletefilter.adapter.item

import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.MeasureItem

/**
 * Has no id or label but uses view type 5, so its row is clickable.
 */
class BlankFilterItem: MeasureItem {
    override val id: String = ""

    override fun getLabel(): String = ""

    override fun getViewType(): Int = 5
}
