/*
 * Declares a temporary-token load that takes its API service and executors per call and returns
 * observable LiveData.
 */
package com.velrotra.android.temptoken

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource

interface TempTokenRepository {
    fun loadTempToken(
        apiService: ApiService,
        executor: AppExecutors
    ): LiveData<Resource<String>>
}
