/*
 * Adapts the add-member API call to NetworkBoundResource. loadFromDb calls api.addMemberInTeam
 * with the team and member ids and the body built from the repository's builder. processResponse
 * passes a success body through unchanged, and processErrorResponse turns the error payload into a
 * response carrying only a message. Both outcomes share the AddMemberResponse type, so observers
 * read one shape.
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

class AddMemberResource(executor: AppExecutors,
                        private val api:ApiService,
                        private val teamId:Int,
                        private val memberId:Int,
                        private val repository:AddMemberRepository) : NetworkBoundResource<AddMemberResponse,AddMemberResponse>(executor){

    override fun processResponse(response: SuccessApiResponse<AddMemberResponse>): AddMemberResponse {
        return response.body
    }

    override fun processErrorResponse(response: ErrorApiResponse<AddMemberResponse>): AddMemberResponse {

        // on error, return a new response that only carries the parsed error message
        val errorResult:ErrorAddMemResponse= Gson().fromJson(response.errorMessage,ErrorAddMemResponse::class.java)
        // Fourteen leading nulls fill every other constructor slot; the parsed message goes in the
        // last position.
        return AddMemberResponse(null,null,null,null,null,null,null,null,null,null,null,null,null,null,errorResult.message)
    }

    override fun loadFromDb(): LiveData<ApiResponse<AddMemberResponse>> {
        // The body reflects whatever setters ran on the builder before this call.
        return api.addMemberInTeam(teamId,memberId,repository.buildBody.build())
    }

    /**
     * Overridden to false, which switches off the base class's default-error behaviour for this
     * request.
     */
    override fun shouldShowDefaultError(): Boolean = false

}
