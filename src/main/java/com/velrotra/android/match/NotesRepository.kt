/*
 * Loads the notes of a match through NetworkBoundResource and turns each one into a NoteItem row
 * for the match detail list, in the order the server sends them.
 */
package com.velrotra.android.match

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail.list.MatchDetailAdapter
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail.list.NoteItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.NoteResponse

class NotesRepository {
    fun fetchNotes(
        matchId: Int,
        api: ApiService,
        executor: AppExecutors
    ): LiveData<Resource<List<MatchDetailAdapter.DetailItem>?>> {
        return object : NetworkBoundResource<NoteResponse, List<MatchDetailAdapter.DetailItem>?>(executor) {
            override fun loadFromDb(): LiveData<ApiResponse<NoteResponse>> {
                return api.fetchNotes(matchId)
            }

            override fun processResponse(response: SuccessApiResponse<NoteResponse>): List<MatchDetailAdapter.DetailItem>? {
                // Each note with a null id or content becomes id 0 or empty text. A missing data
                // list gives an empty list, so the result is never null.
                return response.body.data?.map {
                    NoteItem(
                        it.iD ?: 0,
                        it.content ?: ""
                    )
                }?: mutableListOf()
            }

        }.result
    }
}
