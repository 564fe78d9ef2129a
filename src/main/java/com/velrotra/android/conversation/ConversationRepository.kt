/*
 * Keeps an in-memory list of conversation ids and sends requests to load and delete conversations.
 * Loading goes through the inner ConversationsFetcher, which runs on the caller's AppExecutors.
 * Deletion uses an anonymous NetworkBoundResource. Both forward the ApiService LiveData and return
 * the success body unchanged. Only add, remove and initialize change the id list, and initialize
 * empties it.
 */
package com.velrotra.android.conversation

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.ConversationsResponse
import com.velrotra.android.vo.response.DeleteConversationResponse

class ConversationRepository(private val api: ApiService, private val cache: ModelCache<CacheEntity>) : ConversationDataSource
{

    // The interface exposes this as a read-only List, but it is this same mutable instance, so
    // readers see later adds and removes.
    override val conversationIds: MutableList<Int> = ArrayList()


    override fun loadConversations(appExecutor: AppExecutors): LiveData<Resource<ConversationsResponse>> {

        return ConversationsFetcher(appExecutor).result
    }

    // Removes only the first matching entry. An id that is not present leaves the size unchanged.
    override fun removeConversationId(conversationId: Int): Int {
        conversationIds.remove(conversationId)
        return conversationIds.size
    }

    override fun initialize() {
        conversationIds.clear()
    }

    // Duplicates are kept: adding 5 twice gives size 2, and one removeConversationId(5) then
    // returns 1.
    override fun addConversationId(conversationId: Int): Int {
        conversationIds.add(conversationId)
        return conversationIds.size
    }

    override fun deleteConversation(conversationId: Int): LiveData<Resource<DeleteConversationResponse>> {

        return object : NetworkBoundResource<DeleteConversationResponse, DeleteConversationResponse>() {
            override fun loadFromDb(): LiveData<ApiResponse<DeleteConversationResponse>> {
                return api.deleteConversation(chatID = conversationId)
            }

            override fun processResponse(response: SuccessApiResponse<DeleteConversationResponse>): DeleteConversationResponse {
                return response.body
            }


        }.result
    }


    // Declared inner so it can reach the outer api. loadConversations builds a fresh instance on
    // every call.
    inner class ConversationsFetcher internal constructor(appExecutor: AppExecutors) :
        NetworkBoundResource<ConversationsResponse, ConversationsResponse>(appExecutor) {

        override fun loadFromDb(): LiveData<ApiResponse<ConversationsResponse>> {
            return api.getConversations()

        }

        override fun processResponse(response: SuccessApiResponse<ConversationsResponse>): ConversationsResponse {
            return response.body
        }

    }

}
