/*
 * Supplies the achievements screen with the team-member request for a chosen member and tells
 * whether that member is the signed-in user. setUserId must be called before getUserTeamMem,
 * because the request is built from the id held at the moment of the call.
 */
package com.velrotra.android.ui.memprofile.profiledata

import android.content.Context
import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.db.AppDb
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.h.threadlist.UserProfileRepository
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.entity.UserEntity
import com.velrotra.android.vo.response.UserTeamMemResponse

class AchievementsViewModel (
    context: Context,
    private val apiService: ApiService,
    private val appExecutor: AppExecutors,
    private val cache: ModelCache<CacheEntity>,
    db: AppDb
) : BaseViewModel(cache, db) {

    private val userProfileRepository = UserProfileRepository()


    fun getUserTeamMem(): LiveData<Resource<UserTeamMemResponse>> {
        return userProfileRepository.fetchUserTeamMem(userId, apiService, appExecutor)
    }

    fun getCurrentUserId(): Int {
        // The signed-in user is read from the model cache; no cached user gives -1.
        val currentUser = cache.get(UserEntity::class) as? UserEntity

        return currentUser?.userID ?: -1
    }

    private var userId: Int = -1

    /**
     * When neither id is set, both are -1 and this returns true.
     */
    fun isOwnProfile(): Boolean {
        return userId == getCurrentUserId()
    }

    fun setUserId(userId: Int) {
        this.userId = userId
    }

}
