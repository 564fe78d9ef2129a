/*
 * Implements SocialMediaSource for search items by building a new SocialMediaNetworkResource on
 * every call and returning its result LiveData, so each call gets its own resource.
 */
package com.velrotra.android.socialmedia

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.search.adapter.model.SearchItem
import com.velrotra.android.vo.Resource

class SocialMediaRepository: SocialMediaSource<SearchItem> {
    override fun loadSocialMedia(api: ApiService, executor: AppExecutors):
            LiveData<Resource<List<SearchItem>>> {
        return SocialMediaNetworkResource(
            executor, api).result
    }
}
