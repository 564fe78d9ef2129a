/*
 * Turns a stats response into the flat list of rows for a season and career stats screen.
 * transform takes the "season_career" group and builds one row per stat according to its control
 * type. Each row is prefilled from values saved in storage under the stat's id. The rows are then
 * grouped by category, with a header row first and a label row before each named category. The
 * constructor flags set the header's sport name and whether the career fields are shown.
 */
package com.velrotra.android.logicmodel.sportprofile

import com.velrotra.android.paging.PageSource
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.model.DropdownMeasureSeasonItemData
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.model.EditMeasureSeasonItemData
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.model.HeaderMeasureSeasonItemData
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.model.LabelMeasureSeasonItemData
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.model.MeasureSeasonItem
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.model.MultiCompoMeasureSeasonItemData
import com.velrotra.android.vo.entity.MeasureStatsSeasonStorage
import com.velrotra.android.vo.response.MeasureStatsResponse
import com.velrotra.android.widget.spiner.dropbox.DROPBOX_ITEM_SINGLE_VIEW_TYPE
import com.velrotra.android.widget.spiner.dropbox.DropboxItem
import com.velrotra.android.widget.sportprofile.picker.SimplePickerItem

/**
 * A null storage makes every saved value and key fall back to an empty string. hideCareer goes to
 * the header as checkNotPlay and, negated, into each row as its career-visibility flag.
 */
class SeasonCareerStatsMapper(
    private val storage: MeasureStatsSeasonStorage?,
    private val sportName: String,
    private val hideCareer: Boolean
) : PageSource<MeasureStatsResponse, List<MeasureSeasonItem>> {

    override fun transform(response: MeasureStatsResponse): List<MeasureSeasonItem> {
        // Only the first result with group "season_career" is used. If results is null, no group
        // matches or its stats is null, an empty list is returned, without even a header row.
        val stats = response.results?.firstOrNull { it.group == "season_career" }?.stats ?: return arrayListOf()

        val items = arrayListOf<MeasureSeasonItem>()
        for (data in stats) {
            // A stat with a null control or a control type outside these three branches adds no
            // row, so it is dropped from the screen.
            when (data.control?.controlType) {
                "input_decimal", "input_integer", "input_regex", "input_text" -> {
                    // Saved entries are keyed by the stat id as a string. A missing storage, entry
                    // or field yields "" for that value or key.
                    val valueSeason = storage?.measureStatsSeason?.get(data.id.toString())?.valueSeason ?: ""
                    val valueCareer = storage?.measureStatsSeason?.get(data.id.toString())?.valueCareer ?: ""
                    val keySeason = storage?.measureStatsSeason?.get(data.id.toString())?.keySeason ?: ""
                    val keyCareer = storage?.measureStatsSeason?.get(data.id.toString())?.keyCareer ?: ""
                    // The name fills the title and both labels. min, max and steps come straight
                    // from the restriction and may be null. A null category becomes the literal
                    // text "null", which the section building below treats as uncategorised.
                    items.add(
                        EditMeasureSeasonItemData(data.id.toString(), data.id.toString(),
                            data.name ?: "",
                            valueSeason,
                            valueCareer,
                            keySeason,
                            keyCareer,
                            data.name ?: "",
                            data.name ?: "",
                            data.control.displayUnit ?: "",
                            data.control.restriction?.min,
                            data.control.restriction?.max,
                            data.control.restriction?.steps,
                            false, false,
                            data.control.controlType,
                            data.control.plusAndMinusRequired == true,
                            if (data.control.controlType == "input_regex")
                                data.control.regex else null,
                            !hideCareer,
                            data.category ?: "null")
                    )
                }
                "dropdown" -> {
                    val valueSeason = storage?.measureStatsSeason?.get(data.id.toString())?.valueSeason ?: ""
                    val valueCareer = storage?.measureStatsSeason?.get(data.id.toString())?.valueCareer ?: ""
                    val keySeason = storage?.measureStatsSeason?.get(data.id.toString())?.keySeason ?: ""
                    val keyCareer = storage?.measureStatsSeason?.get(data.id.toString())?.keyCareer ?: ""
                    // Unlike edit rows, dropdown rows take the season value and key before the
                    // career value and key.
                    items.add(
                        DropdownMeasureSeasonItemData(data.id.toString(), data.id.toString(),
                            data.name ?: "",
                            valueSeason,
                            keySeason,
                            valueCareer,
                            keyCareer,
                            data.control.controlOptions?.map {
                                // Each option string is used as text, key text and subtitle.
                                // Season and career get two separately mapped lists from the same
                                // options, so changing one list does not affect the other.
                                DropboxItem(key = DROPBOX_ITEM_SINGLE_VIEW_TYPE,
                                    text = it, keyText = it, subtitle = it)
                            } ?: arrayListOf(),
                            data.control.controlOptions?.map {
                                DropboxItem(key = DROPBOX_ITEM_SINGLE_VIEW_TYPE,
                                    text = it, keyText = it, subtitle = it)
                            } ?: arrayListOf(),
                            data.name ?: "",
                            data.name ?: "",
                            data.control.displayUnit ?: "",
                            !hideCareer,
                            data.category ?: "null"
                        )
                    )
                }
                "multi_controls" -> {
                    // Multi-control rows read no saved keys; their selected keys come from the
                    // children's short units instead.
                    val valueSeason = storage?.measureStatsSeason?.get(data.id.toString())?.valueSeason ?: ""
                    val valueCareer = storage?.measureStatsSeason?.get(data.id.toString())?.valueCareer ?: ""

                    // One picker list per child control, from min to max by step
                    val selectedKeysSeason = arrayListOf<String>()
                    val itemsValueSeason = data.control.childrenControls?.mapTo(arrayListOf()) {
                        // A child without a shortUnit adds no key, so selectedKeysSeason can be
                        // shorter than the picker lists and their positions may not line up.
                        it.shortUnit?.let { shortUnit -> selectedKeysSeason.add(shortUnit) }
                        val itemList = arrayListOf<SimplePickerItem>()

                        // Missing bounds default to 0, and a null or non-positive step becomes 1.
                        // Example: min 0, max 12, step 5 gives "0", "5", "10". min 3 with max 1
                        // gives an empty picker.
                        val min = it.min ?: 0
                        val max = it.max ?: 0
                        val step = it.step?.takeIf { s -> s > 0 } ?: 1

                        for (index in min..max step step) {
                            itemList.add(SimplePickerItem(index.toString()))
                        }
                        return@mapTo itemList
                    } ?: arrayListOf()

                    val selectedKeysCareer = arrayListOf<String>()
                    // The career pickers and keys are built the same way as the season ones but as
                    // separate lists.
                    val itemsValueCareer = data.control?.childrenControls?.mapTo(arrayListOf()) {
                        it.shortUnit?.let { shortUnit -> selectedKeysCareer.add(shortUnit) }
                        val itemList = arrayListOf<SimplePickerItem>()

                        val min = it.min ?: 0
                        val max = it.max ?: 0
                        val step = it.step?.takeIf { s -> s > 0 } ?: 1

                        for (index in min..max step step) {
                            itemList.add(SimplePickerItem(index.toString()))
                        }
                        return@mapTo itemList
                    } ?: arrayListOf()
                    items.add(
                        MultiCompoMeasureSeasonItemData(data.id.toString(), data.id.toString(),
                            data.name ?: "",
                            valueSeason,
                            valueCareer,
                            itemsValueSeason,
                            itemsValueCareer,
                            selectedKeysSeason,
                            selectedKeysCareer,
                            " ",
                            " ",
                            data.name ?: "",
                            data.name ?: "",
                            data.control.displayUnit ?: "",
                            !hideCareer,
                            data.category ?: "null"
                        )
                    )
                }
            }
        }

        // groupBy keeps categories in first-appearance order and keeps rows in order within each
        // group. Rows of one category that are scattered in the response therefore end up
        // together.
        val groupedItems = items.groupBy { it.category }
        val sectionsItems = arrayListOf<MeasureSeasonItem>()

        // Capped at 2: five rows give "2", one row gives "1", and no rows give "0".
        val numberInputAtLeast = 2.coerceAtMost(items.size)
        // The header is added even when no stat produced a row.
        sectionsItems.add(0, HeaderMeasureSeasonItemData(id = "", sportName = sportName, checkNotPlay = hideCareer, numberInputAtLeast = numberInputAtLeast.toString()))

        // Items without a category are listed without a section label
        groupedItems.keys.forEach { category ->
            val itemGroup = groupedItems[category]
            if (!itemGroup.isNullOrEmpty()) {
                // This compares against the "null" fallback text, so a stat whose category really
                // is the text "null" is also shown without a label.
                if (category!="null")
                    sectionsItems.add(LabelMeasureSeasonItemData(category))
                sectionsItems.addAll(itemGroup)
            }
        }

        return sectionsItems
    }
}
