/*
 * Backs participant paging with a keyword-filtered API query and keeps an in-memory list of
 * selected participant ids. setKeyword changes only the keyword that later loadParticipants calls
 * read; pages that were already loaded stay as they are.
 */
package com.velrotra.android.participants

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.vo.request.AddParticipantsBody
import com.velrotra.android.vo.response.AddParticipantsResponse
import com.velrotra.android.vo.response.ParticipantsResponse
import retrofit2.Call

class ParticipantsRepository(
    private val api: ApiService
): ParticipantsSource {
    /**
     * This is a plain list, so the same id can be added twice, and removeParticipant drops only
     * the first match.
     */
    private val participantIds = mutableListOf<Int>()
    private var keyword = ""

    override fun loadParticipants(page: Int, perPage: Int): Call<ParticipantsResponse> {
        return api.getParticipants(keyword, page, perPage)
    }

    override fun setKeyword(kwd: String) {
        keyword = kwd
    }

    fun addParticipant(participantId: Int): Int {
        participantIds += participantId
        return participantIds.size
    }

    /**
     * Sends the currently selected ids together with the given id, and passes the response body
     * through unchanged as the result.
     */
    fun addParticipantsToConversation2(participantId: Int) =
        object: NetworkBoundResource<AddParticipantsResponse, AddParticipantsResponse>() {
            override fun loadFromDb(): LiveData<ApiResponse<AddParticipantsResponse>> {
                return api.addParticipantsToConversation(
                    AddParticipantsBody(participantIds, participantId))
            }

            override fun processResponse(response: SuccessApiResponse<AddParticipantsResponse>) =
                response.body
        }.result


    fun clearParticipants() {
        participantIds.clear()
    }

    /**
     * Returns the list itself, not a copy, so later add, remove and clear calls show through it.
     */
    fun getSelectedIds() = participantIds

    fun removeParticipant(participantId: Int): Int {
        participantIds.remove(participantId)
        return participantIds.size
    }
}
