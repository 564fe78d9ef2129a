/*
 * Turns a measure-stats response into filter-list rows for the group whose name equals statsName,
 * keeping the stats' own order. Each stat's control type selects a dropdown, number, text or
 * multi-select item, prefilled from selMap by the stat's id. pickerItems builds the picker value
 * lists for multi-control stats. Matched rows sit between a title row and a blank row, and with no
 * matching group the result is empty.
 */
package com.velrotra.android.logicmodel.athletelist

import com.velrotra.android.paging.PageSource
import com.velrotra.android.ui.althletefilter.adapter.item.BlankFilterItem
import com.velrotra.android.ui.althletefilter.adapter.item.DropdownFilterItem
import com.velrotra.android.ui.althletefilter.adapter.item.EditNumberFilterItem
import com.velrotra.android.ui.althletefilter.adapter.item.EditTextFilterItem
import com.velrotra.android.ui.althletefilter.adapter.item.MultiSelectFilterItem
import com.velrotra.android.ui.althletefilter.adapter.item.TitleFilterItem
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.MeasureItem
import com.velrotra.android.vo.response.ChildrenControlsItem
import com.velrotra.android.vo.response.MeasureStatsResponse
import com.velrotra.android.widget.spiner.dropbox.DROPBOX_ITEM_SINGLE_VIEW_TYPE
import com.velrotra.android.widget.spiner.dropbox.DropboxItem
import com.velrotra.android.widget.sportprofile.picker.SimplePickerItem

class MeasureStatsMapper(
        val selMap: HashMap<String, FilterStats>,
        val statsName: String, private val titleName: String
) : PageSource<MeasureStatsResponse, List<MeasureItem>> {

    override fun transform(response: MeasureStatsResponse): List<MeasureItem> {
        // find takes the first group with a matching name. A null result list, no match, or null
        // stats all lead to the empty list returned in the else branch.
        val requiredStat = response.results?.find { it.group == statsName }?.stats
        if (requiredStat != null) {
            // The title goes in first so it comes before every stat row.
            val listOfItems = arrayListOf<MeasureItem>(TitleFilterItem(titleName))
            val measures = arrayListOf<MeasureItem>()
            requiredStat.forEach {
                // Stats with a null control or an unlisted control type map to null and are
                // skipped by the let below.
                val measure = when (it.control?.controlType) {
                    "dropdown" -> {
                        // selMap is keyed by this id string, and a missing entry prefills empty
                        // strings.
                        val id = it.id.toString()
                        DropdownFilterItem(
                                id,
                                it.name ?: "",
                                selMap[id]?.valueForDropdown ?: "",
                                "",
                                it.control?.displayUnit ?: "",
                                it.control?.controlOptions?.map { tag -> DropboxItem(DROPBOX_ITEM_SINGLE_VIEW_TYPE, tag, tag) }
                                        ?: arrayListOf(),
                                -1)
                    }
                    "input_decimal", "input_integer" -> {
                        val id = it.id.toString()
                        EditNumberFilterItem(
                                id,
                                it.name ?: "",
                                it.control?.displayUnit ?: "",
                                selMap[id]?.min ?: "",
                                selMap[id]?.max ?: "",
                                it.control?.controlType ?: "")
                    }
                    "input_text" -> {
                        val id = it.id.toString()
                        EditTextFilterItem(
                                id,
                                it.name ?: "",
                                it.control?.displayUnit ?: "",
                                selMap[id]?.valueForText ?: "",
                                it.control?.controlType ?: "")
                    }
                    "multi_controls" -> {
                        val id = it.id.toString()
                        // Children with a null shortUnit are dropped here, so this list can hold
                        // fewer entries than there are picker lists.
                        val shorts: MutableList<String> =
                                it.control?.childrenControls?.mapNotNull { it.shortUnit }
                                ?.toMutableList()
                                        ?: arrayListOf()
                        val maxItems: ArrayList<List<SimplePickerItem>> = it.control?.childrenControls?.let {
                            pickerItems(it)
                        } ?: arrayListOf()
                        // A second pickerItems call over the same children yields a separate list
                        // with the same values as maxItems.
                        val minItems: ArrayList<List<SimplePickerItem>> = it.control?.childrenControls?.let {
                            pickerItems(it)
                        } ?: arrayListOf()
                        MultiSelectFilterItem(
                                id,
                                it.name ?: "",
                                it.control?.displayUnit ?: "",
                                selMap[id]?.max ?: "",
                                selMap[id]?.min ?: "",
                                shorts,
                                maxItems,
                                minItems,
                                " ")
                    }
                    else -> null
                }
                measure?.let { measures.add(it) }
            }
            // No grouping or selection marking happens here, so rows keep the order of the
            // response stats.
            listOfItems.addAll(measures)
            listOfItems.add(BlankFilterItem())
            return listOfItems
        } else {
            return arrayListOf()
        }
    }

    // Builds, for each child control, the picker values from min to max by step.
    private fun pickerItems(children: List<ChildrenControlsItem>): ArrayList<List<SimplePickerItem>> {
        val itemsLists: ArrayList<List<SimplePickerItem>> = arrayListOf()
        children.forEach {
            val min = it.min ?: 0
            val max = it.max ?: 0
            // Null or non-positive steps become 1 so the progression is valid. For example, min 5,
            // max 9, step 2 gives 5, 7, 9.
            val step = it.step?.takeIf { s -> s > 0 } ?: 1
            // If min is above max, that child gets an empty list. Null bounds both default to 0,
            // which gives just the value 0.
            val items = (min..max step step).map { digits ->
                SimplePickerItem(digits.toString())
            }
            itemsLists.add(items)
        }
        return itemsLists
    }
}
