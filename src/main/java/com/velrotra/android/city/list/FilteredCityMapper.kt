/*
 * Builds a dropdown item for every city in a response, marking those already selected as checked.
 * The injected SearchFilter then decides which items are returned.
 */
package com.velrotra.android.city.list

import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.search.SearchFilter
import com.velrotra.android.vo.response.CityResponse
import com.velrotra.android.widget.spiner.dropbox.DropboxItem

class FilteredCityMapper(
    private val selItems: List<DropboxItem>,
    private val filter: SearchFilter<DropboxItem>
) :
    PageSource<CityResponse, List<Item>> {
    override fun transform(response: CityResponse): List<Item> {
        // Null data passes an empty list to the filter. A city counts as selected when any
        // selected item's key3 equals its key. For example, with key3 "7" selected, cities keyed
        // "7" and "9" become checked and unchecked.
        return filter.filter(
            response.data?.map {
                // cities already among the selected items are marked as checked
                selItems.firstOrNull { second -> second.key3 == it.key }?.let { item ->
                    DropboxItem(
                        text = it.value,
                        keyText = it.key,
                        checked = true,
                        key = 24
                    )
                } ?: DropboxItem(
                    text = it.value,
                    keyText = it.key,
                    checked = false,
                    key = 24
                )
            } ?: arrayListOf()
        )
    }
}
