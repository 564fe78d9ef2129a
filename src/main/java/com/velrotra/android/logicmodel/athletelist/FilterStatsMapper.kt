/*
 * Collects the filled-in rows of a filter screen into FilterStats keyed by stat id. Only four view
 * types are recognised: 3 for dropdown, 2 for a number range, 4 for a range with units and 6 for
 * text. Each needs both the matching view type and the matching item class. An empty row gives
 * null and is dropped, so the result holds only stats the user actually set.
 */
package com.velrotra.android.logicmodel.athletelist

import com.velrotra.android.paging.PageSource
import com.velrotra.android.ui.althletefilter.adapter.item.DropdownFilterItem
import com.velrotra.android.ui.althletefilter.adapter.item.EditNumberFilterItem
import com.velrotra.android.ui.althletefilter.adapter.item.EditTextFilterItem
import com.velrotra.android.ui.althletefilter.adapter.item.MultiSelectFilterItem
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.MeasureItem

class FilterStatsMapper : PageSource<List<MeasureItem>, HashMap<String, FilterStats>> {
    override fun transform(response: List<MeasureItem>): HashMap<String, FilterStats> {

        val filterItems = arrayListOf<FilterStats?>()
        response.forEach { item ->
            filterItems.add(
                if (item.getViewType() == 3 && item is DropdownFilterItem) {
                    if (item.getCurrentValue().isNotEmpty()) FilterStats(
                        id = item.id,
                        type = 3,
                        title = item.getLabel(),
                        valueForDropdown = item.getCurrentValue()
                    ) else null
                } else if (item.getViewType() == 2 && item is EditNumberFilterItem) {
                    // Either bound is enough, so a range with only a minimum or only a maximum is
                    // still kept.
                    if (item.getMaxValue().isNotEmpty() || item.getMinValue().isNotEmpty()) FilterStats(
                        id = item.id,
                        type = 2,
                        title = item.getLabel(),
                        max = item.getMaxValue(),
                        min = item.getMinValue()
                    ) else null
                } else if (item.getViewType() == 4 && item is MultiSelectFilterItem) {
                    // Units and separator are kept beside the raw bound text so
                    // FilterStatsParamsMapper can later split it into per-unit values.
                    if (item.getMaxValue().isNotEmpty() || item.getMinValue().isNotEmpty()) FilterStats(
                        id = item.id,
                        type = 4,
                        title = item.getLabel(),
                        max = item.getMaxValue(),
                        unit = item.getUnits(),
                        separate = item.getSeparator(),
                        min = item.getMinValue()
                    ) else null
                } else if (item.getViewType() == 6 && item is EditTextFilterItem) {
                    if (item.getSearchValue().isNotEmpty()) FilterStats(
                        id = item.id,
                        type = 6,
                        title = item.getLabel(),
                        valueForText = item.getSearchValue()
                    ) else null
                } else {
                    // Unknown view types, and a known view type whose item is not the expected
                    // class, also give null.
                    null
                }
            )
        }

        // Rows with an empty id are dropped; if two rows share an id, associateBy keeps the later
        // one, so one entry per id reaches the request.
        return HashMap(filterItems.filterNotNull()
            .filter { it.id.isNotEmpty() }.associateBy({ it.id }, { it }))
    }

}
