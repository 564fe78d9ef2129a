/*
 * Adapts the edit-member API call to NetworkBoundResource, mirroring the add-member resource.
 * loadFromDb calls api.editMemberInTeam with the team id, member id and seasonId, plus the body
 * built from the repository's builder. A success body is returned as is. An error payload is
 * parsed into a response that carries only its message, so callers handle both outcomes as
 * AddMemberResponse.
 */
package com.velrotra.android.member

import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.ErrorApiResponse
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.response.AddMemberResponse
import com.velrotra.android.vo.response.ErrorAddMemResponse

class EditMemberResource(executor: AppExecutors,
                        private val api:ApiService,
                        private val teamId:Int,
                        private val memberId:Int,
                        private val seasonId:Int,
                        private val repository:EditMemberRepository) : NetworkBoundResource<AddMemberResponse,AddMemberResponse>(executor){

    override fun processResponse(response: SuccessApiResponse<AddMemberResponse>): AddMemberResponse {
        return response.body
    }

    override fun processErrorResponse(response: ErrorApiResponse<AddMemberResponse>): AddMemberResponse {

        // on error, return a new response that only carries the parsed error message
        val errorResult:ErrorAddMemResponse= Gson().fromJson(response.errorMessage,ErrorAddMemResponse::class.java)
        // Every field except the final message slot is null, so observers can tell an error by the
        // message being set and the data fields being empty.
        return AddMemberResponse(null,null,null,null,null,null,null,null,null,null,null,null,null,null,errorResult.message)
    }

    override fun loadFromDb(): LiveData<ApiResponse<AddMemberResponse>> {
        // The body is read from the builder at this call, so it holds whatever setters ran
        // beforehand.
        return api.editMemberInTeam(teamId,memberId,seasonId,repository.buildBody.build())
    }

    /**
     * Overridden to false, which turns off the base class's default-error behaviour for edits.
     */
    override fun shouldShowDefaultError(): Boolean = false

}
