/*
 * Searches a city's clubs and hands the response to an injected PageSource that turns it into list
 * items. search starts a ClubPageFetch. Its loadFromDb calls fetchClub with the city ID and the
 * keyword, and its processResponse passes the whole body to creator.transform. Unlike
 * CityClubDataSource, this class keeps nothing between searches.
 */
package com.velrotra.android.repository.club

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.vo.response.ClubResponse

class CityClubRepository(private val cityID: String,
                         private val creator: PageSource<ClubResponse, List<Item>>) : ClubSearch {
    override fun search(api: ApiService, executor: AppExecutors, keyword: String?) =
            ClubPageFetch(executor, api, this, keyword).result

    private class ClubPageFetch(appExecutors: AppExecutors,
                                private val api: ApiService,
                                private val repository: CityClubRepository,
                                private val keyword: String?)
        : NetworkBoundResource<ClubResponse, List<Item>>(appExecutors) {

        override fun loadFromDb(): LiveData<ApiResponse<ClubResponse>> {
            return api.fetchClub(repository.cityID, keyword)
        }

        /**
         * Filtering and item shape are left to creator, which can be a ClubPageSource.
         */
        override fun processResponse(response: SuccessApiResponse<ClubResponse>): List<Item> {
            return repository.creator.transform(response.body)
        }
    }
}
