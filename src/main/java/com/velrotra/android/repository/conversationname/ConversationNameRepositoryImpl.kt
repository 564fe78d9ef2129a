/*
 * Renames a conversation by wrapping the ApiService call in an anonymous NetworkBoundResource and
 * returning that resource's result LiveData. The request is issued through loadFromDb, and
 * processResponse returns the successful body unchanged, so observers receive the raw server
 * reply.
 */
package com.velrotra.android.repository.conversationname

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.EditConversationNameResponse

class ConversationNameRepositoryImpl(val apiService: ApiService) : ConversationNameRepository {
    override fun updateConversationName2(conversationId: Int, name: String) : LiveData<Resource<EditConversationNameResponse>> {
        return object : NetworkBoundResource<EditConversationNameResponse, EditConversationNameResponse>() {
            override fun processResponse(response: SuccessApiResponse<EditConversationNameResponse>): EditConversationNameResponse {
                return response.body
            }

            /**
             * Returns the LiveData of the update request; no local storage is read here.
             */
            override fun loadFromDb(): LiveData<ApiResponse<EditConversationNameResponse>> {
                return apiService.updateConversationName(conversationId, name)
            }
        }.result
    }
}
