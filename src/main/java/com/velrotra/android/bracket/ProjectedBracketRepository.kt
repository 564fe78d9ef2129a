/*
 * Requests a projected bracket through a NetworkBoundResource built per call and stores each
 * successful response's rounds in the rounds field, which getRounds reads without a further
 * request; getRounds therefore reflects only a fetch whose response has already been processed.
 */
package com.velrotra.android.bracket

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.request.BracketProjectedBody
import com.velrotra.android.vo.response.MatchRound
import com.velrotra.android.vo.response.ProjectedBracketResponse

/**
 * A simple class that can fetch a Project Bracket based on the parameter passed.
 */
class ProjectedBracketRepository(
    private val api: ApiService,
    private val executor: AppExecutors
) : Repository.ProjectedBracketSource {

    /**
     * Overwritten by every processed response, so with overlapping fetches the last one processed
     * wins.
     */
    private var rounds: List<MatchRound>? = null

    private fun getApiService(): ApiService {
        return api
    }

    private fun setRounds(rounds: List<MatchRound>?) {
        this.rounds = rounds
    }

    override fun fetchProjectedBracket(
        totalParticipants: Int,
        tournamentId: Int,
        groupBy: String,
        startDate: String
    ): LiveData<Resource<ProjectedBracketResponse>> {
        return object :
            NetworkBoundResource<ProjectedBracketResponse, ProjectedBracketResponse>(executor) {

            override fun loadFromDb(): LiveData<ApiResponse<ProjectedBracketResponse>> {
                // The body is built when loadFromDb runs, from the values captured by this call.
                val body = BracketProjectedBody(
                    totalParticipants,
                    tournamentId,
                    groupBy,
                    startDate
                )
                return getApiService().fetchProjetedBracket(body)
            }

            override fun processResponse(response: SuccessApiResponse<ProjectedBracketResponse>): ProjectedBracketResponse {
                return response.body.let {
                    // Stores results as a side effect and returns the body unchanged to the
                    // resource.
                    setRounds(it.results)
                    it
                }
            }
        }.result
    }

    override fun getRounds(): List<MatchRound> {
        // Empty before any response, or when the response had null results.
        return rounds ?: ArrayList()
    }

}
