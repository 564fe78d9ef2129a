/*
 * Starts note add and edit operations for the note dialog. Each call builds a fresh repository and
 * passes it the match id, text, api and executors given at construction, then returns that
 * repository's LiveData of Resource directly. Nothing is kept between calls, so each save click
 * gets its own repository and LiveData.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.injection

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.match.AddNoteRepository
import com.velrotra.android.match.EditNoteRepository
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail.list.MatchDetailAdapter
import com.velrotra.android.vo.Resource

class NoteViewModel(private val api: ApiService,
                          private val executor: AppExecutors) :

    BaseViewModel() {

    fun addNote(matchId: Int,
                    content: String):

            LiveData<Resource<MatchDetailAdapter.DetailItem>> {

        val repository = AddNoteRepository()
        return repository.fetchAddNote(matchId, content, api, executor)
    }

    fun updateNote(matchId:  Int,
                       noteId: Int,
                       content: String):

            LiveData<Resource<MatchDetailAdapter.DetailItem?>> {

        // Unlike the add result, the edited item in this result may be null.
        val repository = EditNoteRepository()
        return repository.fetchEditNote(
            matchId,
            noteId,
            content,
            api,
            executor)
    }
}
