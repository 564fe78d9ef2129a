/*
 * Gives the conversations screen its list, deletion and selection of conversations to delete, and
 * hands all of them to a repository built in init from the api and the cache. The selection lives
 * in the repository, so select, deselect, conversationIds and clearSelectedIds all work on the
 * same store. currentUser reads the cached user directly. The analytics tracker only records that
 * the chat was opened.
 */
package com.velrotra.android.ui.conversations

import androidx.lifecycle.LiveData
import com.velrotra.android.analytics.AnalyticsTracker2
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.conversation.ConversationDataSource
import com.velrotra.android.conversation.ConversationRepository
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.entity.UserEntity
import com.velrotra.android.vo.response.ConversationsResponse
import com.velrotra.android.vo.response.DeleteConversationResponse

/**
 * ViewModel for conversations
 *
 * @property api Api service
 */
class ConversationsViewModel(
    val api: ApiService, cache: ModelCache<CacheEntity>, private val appExecutor: AppExecutors, private val analytics: AnalyticsTracker2
) : BaseViewModel() {

    private val repository: ConversationDataSource
    private val cache: ModelCache<CacheEntity>

    /**
     * Delegates to the repository's initialize; the ViewModel keeps no selection state of its own.
     */
    fun clearSelectedIds() {
        repository.initialize()
    }

    fun trackConversationsView() {
        analytics.trackChatOpen()
    }

    /**
     * Get live data of conversations list
     *
     */
    fun getConversations(): LiveData<Resource<ConversationsResponse>> {
        return repository.loadConversations(appExecutor)
    }

    /**
     * The Int result comes straight from the repository, unchanged.
     */
    fun deselectConversation(conversationId: Int): Int {
        return repository.removeConversationId(conversationId)
    }

    fun selectConversation(conversationId: Int): Int {
        return repository.addConversationId(conversationId)
    }

    /**
     * Read through the getter on each access, so it always reflects the repository's current
     * selection.
     */
    val conversationIds: List<Int>
        get() = repository.conversationIds

    fun deleteConversation(conversationId: Int): LiveData<Resource<DeleteConversationResponse>> {
        return repository.deleteConversation(conversationId)
    }

    /**
     * Get user from cache
     *
     */
    val currentUser: UserEntity?
        get() {
            // The safe cast yields null, rather than throwing, when the cache returns no entry or
            // an object of another type.
            val user =
                cache.get(UserEntity::class) as? UserEntity
            return user
        }

    /**
     * The constructor parameter named cache fills the property of the same name, and the
     * repository gets that same cache instance, so both read and write one store.
     */
    init {
        this.cache = cache
        repository = ConversationRepository(api, cache)
    }
}
