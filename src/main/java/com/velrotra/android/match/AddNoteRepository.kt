package com.velrotra.android.match

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail.list.MatchDetailAdapter.DetailItem
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail.list.NoteItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.AddNoteResponse

/**
 * Repository to send requests to the server
 * to add note in a match.
 */
class AddNoteRepository {

    /**
     * Call [AddNoteResource] to perform fetch operation.
     *
     * @param id Id of the match
     * @param content Content string to send.
     * @param api [ApiService] to perform request.
     * @param executor [AppExecutors] to provide threads to run tasks.
     */
    fun fetchAddNote(
        id: Int,
        content: String,
        api: ApiService,
        executor: AppExecutors
    ): LiveData<Resource<DetailItem>> =
        AddNoteResource(
            executor,
            api,
            id,
            content
        ).result

    /**
     * Internal class used to fetch content from network.
    */
    private class AddNoteResource(
        executor: AppExecutors,
        private val api: ApiService,
        private val id: Int,
        private val content: String,
    ) : NetworkBoundResource<AddNoteResponse, DetailItem>(executor) {

        /**
         * A response without data still yields a NoteItem, with id 0 and empty content, so callers
         * always receive an item rather than null.
         */
        override fun processResponse(response: SuccessApiResponse<AddNoteResponse>): DetailItem {
            val note = response.body.data
            return if (note != null)
                NoteItem(
                    sortOrder = note.iD ?: 0,
                    content = note.content ?: ""
                )
            else NoteItem(0, "")
        }

        /**
         * Despite the name, this sends the add-note request through api; nothing is read from a
         * local store.
         */
        override fun loadFromDb(): LiveData<ApiResponse<AddNoteResponse>> =
            api.addNoteInMatch(
                id,
                content
            )
    }
}
