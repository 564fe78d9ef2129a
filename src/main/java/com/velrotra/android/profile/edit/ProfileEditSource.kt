/*
 * Contract for submitting a profile edit whose result arrives as an observable Resource.
 */
package com.velrotra.android.profile.edit

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.EditUserProfileResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody

interface ProfileEditSource {
    /**
     * body holds the text parts keyed by name; file is null when no attachment is sent.
     */
    fun updateProfile(
        body: HashMap<String, RequestBody>,
        file: MultipartBody.Part?,
        apiService: ApiService, executors: AppExecutors)
            : LiveData<Resource<EditUserProfileResponse>>
}
