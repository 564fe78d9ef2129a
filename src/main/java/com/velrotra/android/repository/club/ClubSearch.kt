/*
 * Contract for a keyword search over clubs that returns its items as observable Resource updates;
 * the keyword may be null.
 */
package com.velrotra.android.repository.club

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.paging.Item
import com.velrotra.android.vo.Resource

interface ClubSearch {
    fun search(api: ApiService, executor: AppExecutors, keyword: String?): LiveData<Resource<List<Item>>>
}
