/*
 * Declares two college fetch contracts taking the API, executors, page, page size and search text.
 * One returns paging Items, and a nested generic one lets the implementation pick its element
 * type.
 */
package com.velrotra.android.college

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.paging.Item
import com.velrotra.android.vo.Resource

interface CollegeSearchSource {
    fun fetch(api: ApiService, executor: AppExecutors, page: Int, pageSize: Int, search: String): LiveData<Resource<List<Item>>>

    interface SearchSource<T> {
        fun fetch(
            api: ApiService,
            executor: AppExecutors,
            page: Int,
            pageSize: Int,
            search: String
        ): LiveData<Resource<List<T>>>
    }
}
