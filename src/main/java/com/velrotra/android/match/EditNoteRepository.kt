/*
 * Sends edited text for one note of a match and rebuilds the saved note from the server reply as a
 * NoteItem for the match detail list.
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
import com.velrotra.android.vo.request.EditNoteBody
import com.velrotra.android.vo.response.EditNoteResponse

class EditNoteRepository {
    fun fetchEditNote(
        matchId: Int,
        noteId: Int,
        content: String,
        api: ApiService,
        executor: AppExecutors
    ): LiveData<Resource<MatchDetailAdapter.DetailItem?>> {
        return object : NetworkBoundResource<EditNoteResponse, MatchDetailAdapter.DetailItem?>(executor) {
            override fun loadFromDb(): LiveData<ApiResponse<EditNoteResponse>> {
                // The new text travels in an EditNoteBody, and matchId plus noteId select which
                // note is changed.
                return api.editNoteInMatch(matchId, noteId, EditNoteBody(content))
            }

            override fun processResponse(response: SuccessApiResponse<EditNoteResponse>): MatchDetailAdapter.DetailItem? {
                // Fields missing from the reply fall back to id 0 and empty content. Because of
                // this, a successful call always yields an item and never null, even when the body
                // carries no data.
                return NoteItem(
                    response.body.data?.id ?: 0,
                    response.body.data?.content ?: ""
                )
            }

        }.result
    }
}
