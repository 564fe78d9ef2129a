/*
 * Turns a page of measure list rows into a measure stats storage. Single-value and multi-unit rows
 * become stats keyed by row id, and link rows become URL entries. The parser splits multi-unit
 * text into per-unit values.
 */
package com.velrotra.android.logicmodel.sportprofile

import com.velrotra.android.paging.PageSource
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.MeasureItem
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.MultiCompoMeasureItemData
import com.velrotra.android.util.nullIfEmpty
import com.velrotra.android.vo.entity.MeasureStatsStorage
import com.velrotra.android.vo.entity.MeasureStorageItem
import com.velrotra.android.vo.entity.UrlMeasure
import com.velrotra.android.vo.entity.ValueObjectMeasure

class MeasureStatsMapper(
    private val parser: SportProfileRepository2.MeasureParser
) : PageSource<List<MeasureItem>, MeasureStatsStorage> {
    
    /**
     * Rows are read in list order, and any view type other than 1, 2, 3 or 5 is dropped. A later
     * row with the same id replaces an earlier one in the map.
     */
    override fun transform(response: List<MeasureItem>): MeasureStatsStorage {
        val map = HashMap<String, MeasureStorageItem>()
        val list = ArrayList<UrlMeasure>()
        response.forEach {item ->
            when(item.getViewType()) {
                // single-value rows
                1,
                2 -> {
                    map[item.id] = MeasureStorageItem(
                        fieldName = item.fieldName,
                        key = item.getValue(),
                        value = item.getText(),
                        valueMeasureItem = ValueObjectMeasure(item.getText())
                    )
                }
                // values split over several units
                3 -> {
                    // This is a hard cast, so a view type 3 row that is not
                    // MultiCompoMeasureItemData throws ClassCastException instead of being
                    // skipped.
                    item as MultiCompoMeasureItemData
                    // If the parser returns null or anything other than a ValueObjectMeasure,
                    // valueMeasureItem is stored as null.
                    map[item.id] = MeasureStorageItem(
                        fieldName = item.fieldName,
                        key = item.getText(),
                        value = item.getText(),
                        valueMeasureItem = parser.parse(
                            item.textShow, item.units, item.dataSource.size, item.separate
                        ) as? ValueObjectMeasure
                    )
                }
                // link rows
                5 -> list.add(
                    UrlMeasure(item.id.nullIfEmpty(), item.getLabel(), item.getText())
                )
            }
        }
        return MeasureStatsStorage(measureStats =  map, measureUrls = list)
    }

}
