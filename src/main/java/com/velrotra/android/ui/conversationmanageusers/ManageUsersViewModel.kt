/*
 * Serves ManageUsersActivity by delegating to two repositories built on the injected ApiService.
 * MessageRepository supplies conversation details and also receives the preference store and the
 * model cache, while RemoveUserRepository removes a member. The current user's ID is read directly
 * from the model cache rather than from the network.
 */
package com.velrotra.android.ui.conversationmanageusers

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.messages.MessageRepository
import com.velrotra.android.messages.MessageRepositoryImpl
import com.velrotra.android.repository.removeuser.RemoveUserRepository
import com.velrotra.android.repository.removeuser.RemoveUserRepositoryImpl
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.util.PreferenceStore
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.entity.UserEntity
import com.velrotra.android.vo.response.ConversationDetailsResponse
import com.velrotra.android.vo.response.RemoveUserResponse

class ManageUsersViewModel(
    private val apiService: ApiService,
    private val preference: PreferenceStore,
    private val cache: ModelCache<CacheEntity>
) : BaseViewModel() {

    /**
     * Both repositories are created once per view model instance and share the same apiService.
     */
    private var userActionRepository : RemoveUserRepository = RemoveUserRepositoryImpl(apiService)

    private val conversationRepository: MessageRepository = MessageRepositoryImpl(apiService)

    fun getConversationDetails(conversationId: Int): LiveData<Resource<ConversationDetailsResponse>> {
        return conversationRepository.getConversationDetails(apiService, preference, cache, conversationId)
    }

    fun getCurrentUserId(): Int? {
        // Returns null when the cache has no entry for UserEntity or holds an object of another
        // type under that key.
        return (cache.get(UserEntity::class) as? UserEntity)?.userID
    }

    fun removeUser(conversationId: Int, userId: Int) : LiveData<Resource<RemoveUserResponse>>{
        return userActionRepository.removeUser(conversationId, userId)
    }
}
