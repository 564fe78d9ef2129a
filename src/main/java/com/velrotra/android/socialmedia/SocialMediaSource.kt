/*
 * Loads a social media list as a LiveData of Resource, generic over the item type, with the API
 * and executors passed on each call.
 */
package com.velrotra.android.socialmedia

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource

interface SocialMediaSource<T> {
    fun loadSocialMedia(api: ApiService, executor: AppExecutors):
            LiveData<Resource<List<T>>>
}
