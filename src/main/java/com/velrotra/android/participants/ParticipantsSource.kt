/*
 * Lets the paging data source fetch participant pages and set the search keyword.
 */
package com.velrotra.android.participants

import com.velrotra.android.vo.response.ParticipantsResponse
import retrofit2.Call

interface ParticipantsSource {
    fun loadParticipants(page: Int, perPage: Int): Call<ParticipantsResponse>

    fun setKeyword(kwd: String)
}
