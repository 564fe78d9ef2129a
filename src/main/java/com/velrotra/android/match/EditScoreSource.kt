package com.velrotra.android.match

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.EditScoreResponseV3

/**
 * Implemented by EditScoreRepository. A null pointId is passed through to the request unchanged.
 */
interface EditScoreSource {
    /**
     * Call [EditScoreResource] to perform edit score operation.
     *
     * @param playerId Id of the player
     * @param matchId Id of the match
     * @param value Score value
     * @param pointId Id of the score
     * @param api [ApiService] to perform request.
     * @param executor [AppExecutors] to provide threads to run tasks.
     */
    fun editScore(
        playerId: Int,
        matchId: Int,
        value: Int,
        pointId: Int?,
        api: ApiService,
        executor: AppExecutors
    ): LiveData<Resource<EditScoreResponseV3>>
}
