/*
 * Pairs a city ID and refresh flag with a PageSource that turns a SchoolResponse into an Item
 * list. loadSchools runs a SchoolSourceFetcher, which reads these fields to pick the API call and
 * shape its result.
 */
package com.velrotra.android.school.city

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.SchoolResponse

internal class CitySchoolSource(
    internal val cityID: String,
    internal val refresh: Boolean,
    internal val creator: PageSource<SchoolResponse, List<Item>>
) : SchoolSource {
    override fun loadSchools(query: String?, api: ApiService, executor: AppExecutors): LiveData<Resource<List<Item>>> =
        SchoolSourceFetcher(executor, this, api, query).getResult()
}
