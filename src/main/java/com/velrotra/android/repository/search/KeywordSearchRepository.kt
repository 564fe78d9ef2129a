/*
 * Runs a keyword search over organisations and teams and converts the result with an injected
 * PageSource. search builds a KeywordSearchFetch that reads creator from this repository. Its
 * loadFromDb issues searchOrgAndTeams with the keyword, and its processResponse returns
 * creator.transform of the response body.
 */
package com.velrotra.android.repository.search

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.SearchOrgAndTeamResponse
import com.velrotra.android.widget.spiner.dropbox.DropboxItem

/**
 * creator returns List<DropboxItem> while the fetch yields List<Item>. This compiles because
 * DropboxItem is an Item and Kotlin's read-only List is covariant.
 */
class KeywordSearchRepository(val creator: PageSource<SearchOrgAndTeamResponse, List<DropboxItem>>) {

    fun search(search: String, api: ApiService, executor: AppExecutors): LiveData<Resource<List<Item>>> {
        return KeywordSearchFetch(executor, api, search, this).result
    }

    private class KeywordSearchFetch(appExecutors: AppExecutors,
                                     private val api: ApiService,
                                     private val keyword: String,
                                     private val repository: KeywordSearchRepository)
        : NetworkBoundResource<SearchOrgAndTeamResponse, List<Item>>(appExecutors) {

        /**
         * The keyword is sent as given; this code does no trimming or empty check.
         */
        override fun loadFromDb(): LiveData<ApiResponse<SearchOrgAndTeamResponse>> {
            return api.searchOrgAndTeams(keyword)
        }

        override fun processResponse(response: SuccessApiResponse<SearchOrgAndTeamResponse>): List<Item> {
            return repository.creator.transform(response.body)
        }
    }
}
