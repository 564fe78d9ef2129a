/*
 * Starts an add-member request: each addMember call creates a new AddMemberResource, which takes
 * the request body from buildBody when it loads, and returns that resource's LiveData result.
 */
package com.velrotra.android.member

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.AddMemberResponse

class AddMemberRepository(internal val buildBody:MemberBodyBuilder){

    fun addMember(teamId:Int, memberId:Int, api:ApiService,appExecutor: AppExecutors):LiveData<Resource<AddMemberResponse>>{

        val NBR: NetworkBoundResource<AddMemberResponse,AddMemberResponse> = AddMemberResource(appExecutor,api,teamId,memberId,this)
        return NBR.result
    }


}
