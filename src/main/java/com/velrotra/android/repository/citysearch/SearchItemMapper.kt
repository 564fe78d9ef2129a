package com.velrotra.android.repository.citysearch

import com.velrotra.android.city.list.CitySpinnerMapper
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.search.SearchFilter
import com.velrotra.android.vo.response.CityResponse
import com.velrotra.android.widget.spiner.dropbox.DropboxItem

/**
 * Maps a city list to dropdown items (as CitySpinnerMapper does) and keeps the ones the filter's
 * current query lets through.
 */
class SearchItemMapper(private val filter: SearchFilter<DropboxItem>) : PageSource<CityResponse, List<Item>> {
    override fun transform(response: CityResponse): List<Item> {
        val items = CitySpinnerMapper().transform(response).filterIsInstance<DropboxItem>()
        return filter.filter(items)
    }
}
