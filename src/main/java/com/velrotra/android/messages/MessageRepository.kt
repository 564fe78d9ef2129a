/*
 * Contract for conversation messaging calls against ApiService. Listing messages returns a
 * Retrofit Call that the caller must execute or enqueue. Sending, details, marking read, deleting
 * and leaving each return LiveData of a Resource. Each method receives its ApiService, and some a
 * PreferenceStore or ModelCache, as arguments.
 */
package com.velrotra.android.messages

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.util.PreferenceStore
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.MessageRequestBody
import com.velrotra.android.vo.response.ConversationDetailsResponse
import com.velrotra.android.vo.response.DeleteConversationResponse
import com.velrotra.android.vo.response.MessagesResponse
import com.velrotra.android.vo.response.ReadMessageResponse
import com.velrotra.android.vo.response.SendMessageResponse
import retrofit2.Call

interface MessageRepository {

    /**
     * MessageRepositoryImpl lists the conversation set here, because getConversationMessages takes
     * no id of its own, so call this first.
     */
    fun setConversationId(conversationId: Int)

    fun getConversationMessages(api: ApiService, preference: PreferenceStore,
                                limit: Int, offset: Int, dimension: String):
            Call<MessagesResponse>

    fun sendMessage(api: ApiService, cache: ModelCache<CacheEntity>, body: MessageRequestBody):
            LiveData<Resource<SendMessageResponse>>

    /**
     * Unlike getConversationMessages, this takes the conversation id directly.
     */
    fun getConversationDetails(api: ApiService, preference: PreferenceStore,
                               cache: ModelCache<CacheEntity>, conversationId: Int):
            LiveData<Resource<ConversationDetailsResponse>>

    fun markMessageRead(api: ApiService, cache: ModelCache<CacheEntity>, messageId: Int):
            LiveData<Resource<ReadMessageResponse>>

    fun deleteConversation(api: ApiService, cache: ModelCache<CacheEntity>, conversationId: Int):
            LiveData<Resource<DeleteConversationResponse>>

    fun leaveConversation(api: ApiService, cache: ModelCache<CacheEntity>, conversationId: Int):
            LiveData<Resource<DeleteConversationResponse>>
}
