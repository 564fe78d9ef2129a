/*
 * Implements the messaging repository by pairing each ApiService call with a small
 * NetworkBoundResource subclass and returning that task's result LiveData. Every task overrides
 * loadFromDb to return the service's LiveData of ApiResponse, so that step is the network request
 * itself. processResponse unwraps the SuccessApiResponse body, and only ConversationDetailsTask
 * writes to the ModelCache. Listing messages bypasses the tasks and returns a raw Retrofit Call
 * built from the id stored by setConversationId.
 */
package com.velrotra.android.messages

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.util.PreferenceStore
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.MessageRequestBody
import com.velrotra.android.vo.request.ReadMessageBody
import com.velrotra.android.vo.response.ConversationDetailsResponse
import com.velrotra.android.vo.response.DeleteConversationResponse
import com.velrotra.android.vo.response.MessagesResponse
import com.velrotra.android.vo.response.ReadMessageResponse
import com.velrotra.android.vo.response.SendMessageResponse
import retrofit2.Call

class MessageRepositoryImpl(private val api: ApiService) : MessageRepository {

    /**
     * Defaults to 0 until setConversationId runs; only getConversationMessages reads it.
     */
    private var conversationId: Int = 0

    override fun getConversationMessages(api: ApiService, preference: PreferenceStore,
                                         limit: Int, offset: Int, dimension: String):
            Call<MessagesResponse> {
        // Uses the api argument rather than the constructor's, and the stored id. The Call is
        // returned unexecuted, so the caller runs it and pages with limit and offset.
        return api.getConversationMessages(conversationId, limit, offset, dimension)
    }

    override fun setConversationId(conversationId: Int) {
        this.conversationId = conversationId
    }

    override fun sendMessage(api: ApiService, cache: ModelCache<CacheEntity>,
                             body: MessageRequestBody): LiveData<Resource<SendMessageResponse>> {
        // A new task is built on every call.
        return SendMessageTask(api, body).result
    }

    override fun getConversationDetails(api: ApiService, preference: PreferenceStore,
                                        cache: ModelCache<CacheEntity>, conversationId: Int):
            LiveData<Resource<ConversationDetailsResponse>> {
        return ConversationDetailsTask(api, conversationId, cache).result
    }

    override fun markMessageRead(api: ApiService, cache: ModelCache<CacheEntity>, messageId: Int):
            LiveData<Resource<ReadMessageResponse>> {
        return ReadMessageTask(api, messageId).result
    }

    override fun deleteConversation(api: ApiService, cache: ModelCache<CacheEntity>, conversationId: Int):
            LiveData<Resource<DeleteConversationResponse>> {
        return DeleteConversationTask(api, conversationId).result
    }

    override fun leaveConversation(api: ApiService, cache: ModelCache<CacheEntity>, conversationId: Int):
            LiveData<Resource<DeleteConversationResponse>> {
        return LeaveConversationTask(api, conversationId).result
    }

    /**
     * Deletes a conversation; its response type is shared with LeaveConversationTask.
     */
    class DeleteConversationTask(
        private val service: ApiService,
        private val conversationId: Int
    ) : NetworkBoundResource<DeleteConversationResponse, DeleteConversationResponse>() {

        override fun loadFromDb(): LiveData<ApiResponse<DeleteConversationResponse>> {
            // Returns the delete request's LiveData straight from ApiService; no local store is
            // read.
            return service.deleteConversation(conversationId)
        }

        override fun processResponse(response: SuccessApiResponse<DeleteConversationResponse>): DeleteConversationResponse {
            // Passes the body through unchanged; nothing is cached.
            return response.body
        }

    }

    /**
     * Same shape as DeleteConversationTask, but it calls leaveConversation and yields the same
     * response type.
     */
    class LeaveConversationTask(
        private val service: ApiService,
        private val conversationId: Int
    ) : NetworkBoundResource<DeleteConversationResponse, DeleteConversationResponse>() {

        override fun loadFromDb(): LiveData<ApiResponse<DeleteConversationResponse>> {
            return service.leaveConversation(conversationId)
        }

        override fun processResponse(response: SuccessApiResponse<DeleteConversationResponse>): DeleteConversationResponse {
            return response.body
        }

    }

    class ReadMessageTask(
        private val service: ApiService,
        private val messageId: Int
    ) : NetworkBoundResource<ReadMessageResponse, ReadMessageResponse>() {

        override fun loadFromDb(): LiveData<ApiResponse<ReadMessageResponse>> {
            // Marks one message read by wrapping its id in a ReadMessageBody request.
            return service.readMessage(ReadMessageBody(messageId))
        }

        override fun processResponse(response: SuccessApiResponse<ReadMessageResponse>): ReadMessageResponse {
            return response.body
        }

    }

    /**
     * The only task that is given the ModelCache.
     */
    class ConversationDetailsTask(
        private val service: ApiService,
        private val conversationId: Int,
        private val cache: ModelCache<CacheEntity>
    ) : NetworkBoundResource<ConversationDetailsResponse, ConversationDetailsResponse>() {

        override fun loadFromDb(): LiveData<ApiResponse<ConversationDetailsResponse>> {
            return service.getConversationDetails(conversationId)
        }

        override fun processResponse(response: SuccessApiResponse<ConversationDetailsResponse>):
                ConversationDetailsResponse {
            val reply: ConversationDetailsResponse = response.body
            // Each successful reply is put into the cache before being returned.
            cache.put(reply)
            return reply
        }

    }

    /**
     * Sends the request body as given, and the response body is returned uncached.
     */
    class SendMessageTask(
        private val service: ApiService,
        private val body: MessageRequestBody
    ) : NetworkBoundResource<SendMessageResponse, SendMessageResponse>() {

        override fun loadFromDb(): LiveData<ApiResponse<SendMessageResponse>> {
            return service.sendMessage(body)
        }

        override fun processResponse(response: SuccessApiResponse<SendMessageResponse>): SendMessageResponse {
            return response.body
        }

    }

}
