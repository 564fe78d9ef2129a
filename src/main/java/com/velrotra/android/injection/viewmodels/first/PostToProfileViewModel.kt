/*
 * Supplies PostToProfileDialog with the cached user's team profile list and with the
 * upload-to-profile request. It builds both of its repositories itself, from the given context,
 * and passes the API service and executors into each call. setAttachmentIds has to run before
 * getUploadStatus, which otherwise returns null.
 */
package com.velrotra.android.injection.viewmodels.first

import android.content.Context
import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.h.postprofile.PostToProfileRepository
import com.velrotra.android.h.postprofile.PostToProfileSource
import com.velrotra.android.teamprofile.TeamProfileMapper
import com.velrotra.android.teamprofile.TeamProfileRepository
import com.velrotra.android.teamprofile.TeamProfileSource
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.memprofile.memprof.items.MemberProfileItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.entity.UserEntity

class PostToProfileViewModel(
    private val cache: ModelCache<CacheEntity>,
    private val api: ApiService,
    context: Context,
    private val executor: AppExecutors
) : BaseViewModel() {

    private val uploadRepository: PostToProfileSource
    private val profileRepository: TeamProfileSource
    /**
     * Null until setAttachmentIds is called. An empty list still counts as set and is passed on to
     * postToProfile.
     */
    private var attachmentIds: List<Int>? = null

    init {
        uploadRepository = PostToProfileRepository()
        profileRepository = TeamProfileRepository(TeamProfileMapper(context))
    }

    fun loadProfileItems()
            : LiveData<Resource<List<MemberProfileItem>>> {
        return profileRepository.loadTeamProfile(getUserId(), api, executor)
    }

    /**
     * Returns -1 when the cache has no entry for UserEntity or the entry is not a UserEntity.
     * loadProfileItems still runs with that id.
     */
    private fun getUserId(): Int {
        val user = cache[UserEntity::class]
        return (user as? UserEntity)?.userID ?: -1
    }

    fun getUploadStatus()
            : LiveData<Resource<String>>? {
        val ids = attachmentIds ?: return null
        return uploadRepository.postToProfile(
            ids,
            api,
            executor
        )
    }

    fun setAttachmentIds(attachmentID: List<Int>) {
        attachmentIds = attachmentID
    }
}
