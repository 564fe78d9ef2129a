/*
 * Turns a measure-stats response into the flat list of rows for a sport-profile measurement
 * screen, and prefills each field from saved storage. transform takes the "measurable" group and
 * maps each stat by its control type to an edit, dropdown or multi-picker row, dropping any other
 * type. It then wraps those rows with a header carrying the sport name and a count, a divider, and
 * link rows taken from storage. The storage and sport name are fixed at construction and only
 * read.
 */
package com.velrotra.android.logicmodel.sportprofile

import com.velrotra.android.paging.PageSource
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.DividerMeasureItemData
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.DropdownMeasureItemData
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.EditMeasureItemData
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.HeaderMeasureItemData
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.LinkMeasureItemData
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.MeasureItem
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.MultiCompoMeasureItemData
import com.velrotra.android.vo.entity.MeasureStatsStorage
import com.velrotra.android.vo.response.ChildrenControlsItem
import com.velrotra.android.vo.response.MeasureStatsItem
import com.velrotra.android.vo.response.MeasureStatsResponse
import com.velrotra.android.widget.spiner.dropbox.DROPBOX_ITEM_SINGLE_VIEW_TYPE
import com.velrotra.android.widget.spiner.dropbox.DropboxItem
import com.velrotra.android.widget.sportprofile.picker.SimplePickerItem

/**
 * The storage may be null, in which case every field starts empty and the list ends with a single
 * placeholder link row.
 */
class MeasureStatsMapper2(
    private val storage: MeasureStatsStorage?, private val sportName: String
) :
    PageSource<MeasureStatsResponse, List<MeasureItem>> {
    override fun transform(response: MeasureStatsResponse): List<MeasureItem> {
        // Only the first result whose group is "measurable" is used, and every other group is
        // ignored.
        val measurable = response.results?.find { it.group == "measurable" }

        measurable?.stats?.let { statsList ->
            val statsResultList = mutableListOf<MeasureItem>()
            statsList.forEach { statsItem: MeasureStatsItem ->
                val item: MeasureItem? = when (statsItem.control?.controlType) {
                    "input_integer",
                    "input_decimal",
                    "input_regex",
                    "input_text" -> {

                        // Saved entries are keyed by the stat id as a string, and a missing entry
                        // gives an empty value.
                        val storageValue =
                            storage?.measureStats?.get(statsItem.id.toString())?.value ?: ""

                        // The regex is passed only for "input_regex", so the other three input
                        // types get null even if their control carries one. A missing
                        // plus-and-minus setting counts as false.
                        EditMeasureItemData(
                            statsItem.id.toString(),
                            statsItem.name ?: "",
                            storageValue,
                            statsItem.name ?: "",
                            statsItem.control?.displayUnit ?: "",
                            statsItem.control?.restriction?.min,
                            statsItem.control?.restriction?.max,
                            statsItem.control?.restriction?.steps,
                            statsItem.control?.controlType,
                            statsItem.control?.plusAndMinusRequired
                                ?: false,
                            if (statsItem.control?.controlType == "input_regex")
                                statsItem.control?.regex else null
                        )
                    }
                    "dropdown" -> {
                        val storageValue =
                            storage?.measureStats?.get(statsItem.id.toString())?.value ?: ""
                        val storageKey =
                            storage?.measureStats?.get(statsItem.id.toString())?.key ?: ""
                        // The position stays at -1 while the saved key and text are passed. Each
                        // option string fills both text slots of its dropbox item, and null
                        // options give null list data.
                        DropdownMeasureItemData(
                            statsItem.id.toString(),
                            statsItem.name ?: "",
                            selectText = storageValue,
                            selectKey = storageKey,
                            posSel = -1,
                            listData = statsItem.control?.controlOptions?.map { name ->
                                DropboxItem(
                                    DROPBOX_ITEM_SINGLE_VIEW_TYPE,
                                    name,
                                    name
                                )
                            },
                            fieldName = statsItem.name ?: "",
                            hintText = statsItem.control?.displayUnit ?: ""
                        )
                    }
                    "multi_controls" -> {
                        val storageValue =
                            storage?.measureStats?.get(statsItem.id.toString())?.value ?: ""

                        // Only children that have a short unit add one, in child order, so this
                        // list can be shorter than the picker columns.
                        val shortedOpts = arrayListOf<String>()
                        // Each child control becomes one picker column counting from min to max
                        // inclusive, with missing bounds read as 0 and a missing or non-positive
                        // step read as 1. For example, min 3, max 10, step 3 gives 3, 6, 9, and
                        // min 5, max 2 gives an empty column.
                        val itemsObject: List<List<SimplePickerItem>> =
                            statsItem.control?.childrenControls
                                ?.map { it: ChildrenControlsItem ->
                                    it.shortUnit?.let { shortUnite ->
                                        shortedOpts.add(shortUnite)
                                    }
                                    (it.min ?: 0).rangeTo(it.max ?: 0)
                                        .step(it.step?.takeIf { s -> s > 0 } ?: 1)
                                        .map {
                                            SimplePickerItem(
                                                it.toString()
                                            )
                                        }
                                } ?: listOf()
                        MultiCompoMeasureItemData(
                            statsItem.id.toString(),
                            statsItem.name ?: "",
                            storageValue,
                            itemsObject,
                            shortedOpts,
                            " ",
                            statsItem.name ?: "",
                            statsItem.control?.displayUnit ?: ""
                        )
                    }
                    else -> null
                }
                // Rows for unknown control types are skipped, so row positions need not match stat
                // positions in the response.
                item?.let { statsResultList.add(item) }
            }
            // The header count is never below 2: zero or one row gives "2", and five rows give
            // "5".
            val normalQty = 2.coerceAtLeast(statsResultList.size)

            val itemsList = mutableListOf<MeasureItem>()

            itemsList.add(HeaderMeasureItemData("", sportName, normalQty.toString()))
            itemsList.addAll(statsResultList)
            // The divider always follows the stat rows, whether or not any links exist.
            itemsList.add(DividerMeasureItemData())
            val storageUrlStat = storage?.measureUrls
            if (!storageUrlStat.isNullOrEmpty()) {
                // Links keep storage order, start with the flag false, and get empty strings for
                // missing fields.
                storageUrlStat.forEach {
                    itemsList.add(
                        LinkMeasureItemData(
                            it.id ?: "",
                            it.title ?: "",
                            it.url ?: "",
                            false
                        )
                    )
                }
                // Only the last link gets the flag set
                (itemsList.last() as? LinkMeasureItemData)?.apply {
                    // The cast succeeds here because the loop has just appended at least one link.
                    isVisible = true
                }
            } else {
                // With no stored links, one empty link with the flag already true is added, so
                // either way exactly one link row ends the list flagged true.
                itemsList.add(
                    LinkMeasureItemData(
                        "", "", "", true
                    )
                )
            }
            return itemsList
        }
        // A missing measurable group or null stats yields an empty list, with no header or
        // divider.
        return arrayListOf()
    }

}
