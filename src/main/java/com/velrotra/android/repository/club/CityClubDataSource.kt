/*
 * Fetches a city's clubs for the search screen and keeps the last list, so getItems can return it
 * later. fetchPage starts a ClubItemsFetch. Its loadFromDb calls fetchClub with this source's
 * cityID and the keyword, and its processResponse turns each club into a TypeFourItem and stores
 * the list back on this source.
 */
package com.velrotra.android.repository.club

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.search.SearchSource
import com.velrotra.android.search.adapter.model.SearchItem
import com.velrotra.android.search.adapter.model.TypeFourItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.ClubResponse

class CityClubDataSource(private val cityID: String) : SearchSource.SearchDataSource<SearchItem> {

    /**
     * Null until a response is processed, and null again whenever a response carries no data.
     */
    private var clubItems: List<SearchItem>? = null

    override fun getItems(): List<SearchItem>? = clubItems

    override fun fetchPage(api: ApiService, executor: AppExecutors, keyword: String?): LiveData<Resource<List<SearchItem>>> {
        return ClubItemsFetch(executor, api, this, keyword).result
    }

    private class ClubItemsFetch(appExecutors: AppExecutors,
                                 private val api: ApiService,
                                 private val source: CityClubDataSource,
                                 private val keyword: String?)
        : NetworkBoundResource<ClubResponse, List<SearchItem>>(appExecutors) {

        override fun loadFromDb(): LiveData<ApiResponse<ClubResponse>> {
            return api.fetchClub(source.cityID, keyword)
        }

        override fun processResponse(response: SuccessApiResponse<ClubResponse>): List<SearchItem> {
            // Each TypeFourItem holds the club name and its numeric id as text.
            source.clubItems = response.body.data?.let { data ->
                data.mapTo(ArrayList(data.size)) { TypeFourItem(it.name, it.id.toString()) }
            }
            // The caller gets an empty list instead of null, while clubItems keeps the null; two
            // clubs give a two-item list in both places.
            return source.clubItems ?: ArrayList()
        }
    }
}
