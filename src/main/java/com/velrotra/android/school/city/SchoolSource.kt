/*
 * Contract for loading schools as Resource-wrapped Item lists, optionally narrowed by a query
 * string.
 */
package com.velrotra.android.school.city

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.paging.Item
import com.velrotra.android.vo.Resource

interface SchoolSource {
    fun loadSchools(query: String?, api: ApiService, executor: AppExecutors) : LiveData<Resource<List<Item>>>
}
