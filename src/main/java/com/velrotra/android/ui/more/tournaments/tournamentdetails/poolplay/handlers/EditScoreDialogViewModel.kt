/*
 * Passes the dialog's two requests to helpers. A score edit goes to a new EditScoreRepository
 * along with the injected api and executors, and winner derivation goes to a new ScoreSelector.
 * The view model keeps no state apart from its constructor dependencies.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.handlers

import androidx.lifecycle.LiveData

import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.match.EditScoreRepository
import com.velrotra.android.match.ScoreSelector
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.EditScoreResponseV3

class EditScoreDialogViewModel (
    private val api: ApiService,
    private val executor: AppExecutors
) : BaseViewModel() {

    fun submitScoreEdit(
        matchId: Int,
        team1Score: Int,
        team2Score: Int,
        winnerId: Int
    ): LiveData<Resource<EditScoreResponseV3>> {
        // A fresh repository for each submit, so nothing is cached between calls.
        val editScoreRepository = EditScoreRepository()
        return editScoreRepository.editScore(
            matchId,
            team1Score,
            team2Score,
            winnerId,
            api,
            executor
        )
    }

    /**
     * The fragment treats a null result as no derivable winner and blocks the submit.
     */
    fun calculateWinner(score1: Int, score2: Int, team1Id: Int, team2Id: Int): Int? {
        val scoreSelector = ScoreSelector()
        return scoreSelector.select(score1, score2, team1Id, team2Id)
    }
}
