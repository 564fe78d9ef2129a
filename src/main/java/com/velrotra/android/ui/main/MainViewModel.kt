package com.velrotra.android.ui.main

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.db.AppDb
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.entity.UserEntity
import com.velrotra.android.vo.response.ConversationsResponse
import com.velrotra.android.vo.response.NotificationsResponse
import com.velrotra.android.vo.response.UserProfileResponse

/**
 * The dashboard's model (built by MainViewModelFactory): the signed-in user from the cache for the
 * drawer header, and the unread chat and notification counts for the drawer badges. It fills the
 * cache with the stored user before the dashboard reads it (DashboardActivity.shouldFillCache).
 */
class MainViewModel(
    private val api: ApiService,
    private val cache: ModelCache<CacheEntity>,
    private val executor: AppExecutors,
    db: AppDb
) : BaseViewModel(cache, db) {

    private fun user(): UserEntity? = cache.get(UserEntity::class) as? UserEntity

    /**
     * Null when no user is cached; -1 is the guest's type.
     */
    fun getUserType(): Int? = user()?.userType

    fun isGuestUser(): Boolean = getUserType() == -1

    fun getAvatarUrl(): String? = user()?.urlAvatar

    fun getDisplayName(): String {
        val user = user() ?: return ""
        return listOfNotNull(user.firstName, user.lastName).joinToString(" ")
    }

    /**
     * The number of unread chat messages over all conversations (v1/chat), for the Chat badge.
     */
    fun fetchUserType(): LiveData<Resource<Int>> =
        object : NetworkBoundResource<ConversationsResponse, Int>(executor) {
            override fun loadFromDb(): LiveData<ApiResponse<ConversationsResponse>> = api.getConversations()

            override fun processResponse(response: SuccessApiResponse<ConversationsResponse>): Int? =
                response.body.data?.sumBy { it.unreadedMessages } ?: 0

            override fun shouldShowDefaultError(): Boolean = false
        }.asLiveData()

    /**
     * The number of new notifications (v1/notification/list), for the Notifications badge.
     */
    fun observeUserType(): LiveData<Resource<Int>> =
        object : NetworkBoundResource<NotificationsResponse, Int>(executor) {
            override fun loadFromDb(): LiveData<ApiResponse<NotificationsResponse>> =
                api.getNotificationCount(NOTIFICATION_COUNT_LIMIT)

            override fun processResponse(response: SuccessApiResponse<NotificationsResponse>): Int? =
                response.body.new

            override fun shouldShowDefaultError(): Boolean = false
        }.asLiveData()

    /**
     * The signed-in user's profile (v2/users/profile), which carries the user's tickets.
     */
    fun fetchMyProfile(): LiveData<Resource<UserProfileResponse>> =
        object : NetworkBoundResource<UserProfileResponse, UserProfileResponse>(executor) {
            override fun loadFromDb(): LiveData<ApiResponse<UserProfileResponse>> = api.fetchUserByID(user()?.userID ?: -1)

            override fun processResponse(response: SuccessApiResponse<UserProfileResponse>): UserProfileResponse? =
                response.body
        }.asLiveData()

    companion object {
        private const val NOTIFICATION_COUNT_LIMIT = 1
    }
}
