package com.velrotra.android.ui.althletefilter.adapter.item

import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.MeasureItem

/**
 * Section header, view type 1, which gets the default title layout. Id and label are empty; only
 * getTitle carries text.
 */
class TitleFilterItem(private val title: String): MeasureItem {

    override val id: String = ""

    override fun getLabel() = ""

    override fun getViewType() = 1

    fun getTitle(): String {
        return title
    }
}
