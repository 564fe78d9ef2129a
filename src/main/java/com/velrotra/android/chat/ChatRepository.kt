/*
 * Creates a chat by wrapping one ApiService call in a NetworkBoundResource subclass and returning
 * that object's result LiveData. The override named loadFromDb supplies the API call's LiveData,
 * and processResponse passes the successful body through unchanged.
 */
package com.velrotra.android.chat

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.AddParticipantsBody
import com.velrotra.android.vo.response.CreateChatResponse

class ChatRepository(private val api: ApiService) : ChatDataSource {

    override fun createChat(vararg participantId: Int): LiveData<Resource<CreateChatResponse>> {

        return object : NetworkBoundResource<CreateChatResponse, CreateChatResponse>() {
            override fun loadFromDb(): LiveData<ApiResponse<CreateChatResponse>> {
                // The vararg ids become a List in the request body, so createChat(3, 7) sends [3,
                // 7] and createChat() sends an empty list.
                return api.createConversation(AddParticipantsBody(participantId.toList()))
            }

            override fun processResponse(response: SuccessApiResponse<CreateChatResponse>): CreateChatResponse {
                return response.body
            }

        }.result
    }
}
