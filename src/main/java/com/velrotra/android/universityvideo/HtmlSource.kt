/*
 * Declares a loader that delivers a page's HTML through LiveData as a Resource and reports a
 * fetched flag.
 */
package com.velrotra.android.universityvideo

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource

interface HtmlSource {
    val isFetched : Boolean
    fun loadHtml(url: String, api: ApiService, executor: AppExecutors) : LiveData<Resource<String>>
}
