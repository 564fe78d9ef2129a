package com.velrotra.android.conversation

import androidx.lifecycle.LiveData
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.ConversationsResponse
import com.velrotra.android.vo.response.DeleteConversationResponse

/** Data access object for conversation */
interface ConversationDataSource {

    /** Repeatable network call for conversations  */
    fun loadConversations(appExecutor: AppExecutors): LiveData<Resource<ConversationsResponse>>

    /** Returns the conversation ids added so far */
    val conversationIds: List<Int>

    /**
     * @return size after remove
     */
    fun removeConversationId(conversationId: Int): Int

    /** data cleanup   */
    fun initialize()

    /**
     * @return size after add
     */
    fun addConversationId(conversationId: Int): Int


    /**
     * In ConversationRepository this only calls the server. Use removeConversationId to drop the
     * id from conversationIds.
     */
    fun deleteConversation(conversationId: Int): LiveData<Resource<DeleteConversationResponse>>
}
