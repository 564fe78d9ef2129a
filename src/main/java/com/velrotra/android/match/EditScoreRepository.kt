package com.velrotra.android.match

import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.ErrorApiResponse
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.EditScoreResponseV3

/**
 * Repository to send requests to the server
 * to edit score in a match.
 */
class EditScoreRepository : EditScoreSource {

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
    override fun editScore(
        playerId: Int,
        matchId: Int,
        value: Int,
        pointId: Int?,
        api: ApiService,
        executor: AppExecutors
    ): LiveData<Resource<EditScoreResponseV3>> =
        EditScoreResource(
            executor,
            api,
            playerId,
            matchId,
            value,
            pointId
        ).result

    /**
     * Internal class used to fetch content from network.
    */
    private class EditScoreResource(
        executor: AppExecutors,
        private val api: ApiService,
        private val playerId: Int,
        private val matchId: Int,
        private val value: Int,
        private val pointId: Int?
    ) : NetworkBoundResource<EditScoreResponseV3, EditScoreResponseV3>(executor) {
        /**
         * Returns false so the default error is not requested; the error body is parsed in
         * processErrorResponse instead.
         */
        override fun shouldShowDefaultError(): Boolean = false

        override fun processResponse(response: SuccessApiResponse<EditScoreResponseV3>): EditScoreResponseV3 =
            response.body

        // Only the error message of the parsed error body is kept
        override fun processErrorResponse(response: ErrorApiResponse<EditScoreResponseV3>): EditScoreResponseV3? =
        try {
            // errorMessage is expected to hold the JSON error body. For example, a body with an
            // errorMessage field keeps only that field.
            Gson().fromJson(response.errorMessage, EditScoreResponseV3::class.java).let {
                EditScoreResponseV3(errorMessage = it.errorMessage)
            }
        } catch (ex: Exception) {
            // Any parse failure yields null, including input Gson parses to null, since the later
            // field access then throws.
            null
        }

        /**
         * Despite the name, this performs the edit request; a null pointId is passed to the
         * request unchanged.
         */
        override fun loadFromDb(): LiveData<ApiResponse<EditScoreResponseV3>> =
            api.editScoreInMatchV3(
                playerId,
                matchId,
                value,
                pointId
            )
    }
}
