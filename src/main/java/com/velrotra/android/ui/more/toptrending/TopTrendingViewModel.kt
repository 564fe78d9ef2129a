/*
 * Exposes the two trending streams to the activity by passing the injected ApiService to a
 * repository it builds itself. Each getter call goes to the repository again; nothing is cached
 * here.
 */
package com.velrotra.android.ui.more.toptrending

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.h.toptrending.TopTrendingRepository
import com.velrotra.android.h.toptrending.TopTrendingSource
import com.velrotra.android.vo.Resource

class TopTrendingViewModel(private val api: ApiService) : BaseViewModel() {

    private val repository: TopTrendingSource = TopTrendingRepository()

    fun getHashTags(): LiveData<Resource<List<HashTagItem>>> =
        repository.getTopTrendingHashTags(api)

    fun getPosts(): LiveData<Resource<List<TopTrendingPostItem>>> =
        repository.getTopTrendingPosts(api)
}
