/*
 * Loads the athletes list by creating a fresh MyAthletesFetcher for each call and returning its
 * result LiveData. The fetcher calls fetchMyAthletes through loadFromDb. It passes each successful
 * body to the injected PageSource, which turns it into list items. As an inner class, the fetcher
 * reads the outer creator field.
 */
package com.velrotra.android.repository.myathletes

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.MyAthleteResponse

class MyAthletesRepositoryImpl(private val creator: PageSource<MyAthleteResponse, List<Item>>) : MyAthletesRepository{
    override fun loadMyAthletes(api : ApiService, executor : AppExecutors) : LiveData<Resource<List<Item>>> {
        return MyAthletesFetcher(executor, api).result
    }

    private inner class MyAthletesFetcher(executor: AppExecutors, private val apiService: ApiService) : NetworkBoundResource<MyAthleteResponse, List<Item>>(executor) {
        override fun processResponse(response: SuccessApiResponse<MyAthleteResponse>) = creator.transform(response.body)
        override fun loadFromDb() = apiService.fetchMyAthletes()
    }
}
