/*
 * Backs the edit-my-account screen by delegating to helpers it builds itself. Profile fetching and
 * the last fetched profile go through a ProfileRepository, updates go through a ProfileEditor, and
 * password confirmation goes through an InputValidatorImpl. The injected api and executor are
 * handed to each network call, and the cache supplies the stored user entity. The page number held
 * here is passed as the user id when fetching, so fetches use 0 until setPage is called.
 */
package com.velrotra.android.ui.more.myathletes.editmyacount

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.profile.InputValidator
import com.velrotra.android.profile.InputValidatorImpl
import com.velrotra.android.profile.edit.ProfileEditSource
import com.velrotra.android.profile.edit.ProfileEditor
import com.velrotra.android.profile.edit.ProfileRepository
import com.velrotra.android.profile.edit.ProfileSource
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.entity.UserEntity
import com.velrotra.android.vo.request.UserProfileRequestBody
import com.velrotra.android.vo.response.EditUserProfileResponse
import com.velrotra.android.vo.response.UserProfileData
import com.velrotra.android.vo.response.UserProfileResponse

class EditMyAccountViewModel(
    private val api: ApiService,
    private val executor: AppExecutors,
    private val cache:ModelCache<CacheEntity>
):BaseViewModel(){
    private val userProfileRepository:ProfileSource = ProfileRepository()
    private val editProfileRepository:ProfileEditSource = ProfileEditor()
    private val passwordRepository:InputValidator = InputValidatorImpl()
    private var page =0
    /**
     * The safe cast returns null when the cache has no UserEntity or holds a value of another
     * type.
     */
    private fun getCachedUser():UserEntity?{
        return  cache.get(UserEntity::class) as? UserEntity
    }

    fun fetchUserProfile():LiveData<Resource<UserProfileResponse>>{
        return  userProfileRepository.fetchProfile(userId = page,apiService = api,executors = executor)
    }
    fun getPage():Int{
        return page
    }

    fun updateUserProfile(body: UserProfileRequestBody):LiveData<Resource<EditUserProfileResponse>>{
        return  editProfileRepository.updateProfile(body.mapToRequestBody(),body.createFileRequest(),api,executor)
    }
    fun changePassword(password:String,repassword:String):Boolean{
        return passwordRepository.isPasswordConfirmed(password,repassword)
    }

    /**
     * Null when the repository holds no profile or the profile has no userProfileData.
     */
    fun getUserProfileData():UserProfileData?{
        return userProfileRepository.getProfile()?.userProfileData
    }

    fun getUserId():Int?{
        return getCachedUser()?.userID
    }

    fun setPage(newPage:Int){
        page =newPage
    }
}
