/*
 * Declares the single city-loading call that CityRepository implements, returning items for the
 * given states wrapped in a Resource.
 */
package com.velrotra.android.city.list

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.paging.Item
import com.velrotra.android.vo.Resource

interface CityRepository2 {
    fun loadCities(
        state: List<String>,
        api: ApiService,
        executor: AppExecutors
    ): LiveData<Resource<List<Item>>>
}
