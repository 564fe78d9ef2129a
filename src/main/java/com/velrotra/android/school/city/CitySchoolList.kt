/*
 * Serves one city's schools as search items: fetchPage runs a SchoolListFetcher over this object,
 * and that fetcher's processResponse fills schools, which getItems then reads.
 */
package com.velrotra.android.school.city

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.search.SearchSource
import com.velrotra.android.search.adapter.model.SearchItem
import com.velrotra.android.vo.Resource

internal class CitySchoolList(
    internal val cityID: String,
    internal val refresh: Boolean
) : SearchSource.SearchDataSource<SearchItem> {

    /**
     * Stays null until a successful response arrives, and a response without data sets it back to
     * null.
     */
    internal var schools: List<SearchItem>? = null

    override fun getItems(): List<SearchItem>? = schools

    override fun fetchPage(api: ApiService, executor: AppExecutors, query: String?): LiveData<Resource<List<SearchItem>>> =
        SchoolListFetcher(executor, this, api, query).getResult()


}
