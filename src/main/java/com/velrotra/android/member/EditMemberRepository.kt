/*
 * Starts an edit-member request: each editMember call creates a new EditMemberResource and returns
 * its LiveData result. parentMemberId is passed into the position that EditMemberResource names
 * seasonId.
 */
package com.velrotra.android.member

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.AddMemberResponse

class EditMemberRepository(internal val buildBody:MemberBodyBuilder){

    fun editMember(teamId:Int,memberId:Int,parentMemberId:Int,api:ApiService, appExecutor: AppExecutors):LiveData<Resource<AddMemberResponse>>{

        val NBR: NetworkBoundResource<AddMemberResponse,AddMemberResponse> = EditMemberResource(appExecutor,api,teamId,memberId,parentMemberId,this)
        return NBR.result
    }

}
