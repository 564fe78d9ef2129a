/*
 * Turns season and career stat rows into a season storage keyed by season id. Each row's season
 * and career text is stored both raw and as value objects. For multi-unit rows, the parser splits
 * the text per unit.
 */
package com.velrotra.android.logicmodel.sportprofile

import com.velrotra.android.paging.PageSource
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.model.MeasureSeasonItem
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.model.MultiCompoMeasureSeasonItemData
import com.velrotra.android.vo.entity.MeasureSeasonStorageItem
import com.velrotra.android.vo.entity.MeasureStatsSeasonStorage
import com.velrotra.android.vo.entity.ValueObjectMeasure

class SeasonStatsMapper(
    private val parser: SportProfileRepository2.MeasureParser
) : PageSource<List<MeasureSeasonItem>, MeasureStatsSeasonStorage> {

    /**
     * View types other than 1, 2 and 3 are dropped. Rows sharing a season id overwrite earlier
     * ones, and the career id is kept only inside the stored item.
     */
    override fun transform(response: List<MeasureSeasonItem>): MeasureStatsSeasonStorage {
        val map = HashMap<String, MeasureSeasonStorageItem>()
        response.forEach { item->
            when(item.viewType) {
                // single-value rows
                1,
                2-> {
                    // The raw text is wrapped as-is, with no unit splitting.
                    map[item.seasonId] = MeasureSeasonStorageItem(
                        idCareer = item.careerId,
                        idSeason = item.seasonId,
                        fieldNameSeason = item.seasonFieldName,
                        fieldNameCareer = item.seasonFieldName,
                        keySeason = item.seasonText,
                        valueSeason = item.seasonValue,
                        keyCareer = item.careerLabel,
                        valueCareer = item.careerText,
                        valueObjSeason = ValueObjectMeasure(item.seasonValue),
                        valueObjCareer = ValueObjectMeasure(item.careerText)
                    )
                }
                // values split over several units
                3 -> {
                    // This is a safe cast, so a view type 3 row of another class yields null here
                    // and every parse argument falls back to an empty default.
                    val data = item as? MultiCompoMeasureSeasonItemData
                    // With those defaults the units list is empty, so the parser builds no entries
                    // and returns null. Both value objects are then null, while the raw text
                    // fields are still stored.
                    map[item.seasonId] = MeasureSeasonStorageItem(
                        idCareer = item.careerId,
                        idSeason = item.seasonId,
                        fieldNameSeason = item.seasonFieldName,
                        fieldNameCareer = item.seasonFieldName,
                        keySeason = item.seasonText,
                        valueSeason = item.seasonValue,
                        keyCareer = item.careerLabel,
                        valueCareer = item.careerText,
                        valueObjSeason = parser.parse(
                            text = data?.textShowSeason?:"",
                            units = data?.unitsSeason?: ArrayList(),
                            count = data?.dataSourceSeason?.size?:0,
                            separate = data?.separateSeason?: ""
                        ) as? ValueObjectMeasure,
                        valueObjCareer = parser.parse(
                            text = data?.textShowCareer?:"",
                            units = data?.unitsCareer?: ArrayList(),
                            count = data?.dataSourceCareer?.size?:0,
                            separate = data?.separateCareer?: ""
                        ) as? ValueObjectMeasure
                    )
                }
            }
        }
        // Each call builds a fresh map, so no rows carry over between transforms.
        return MeasureStatsSeasonStorage(map)
    }

}
