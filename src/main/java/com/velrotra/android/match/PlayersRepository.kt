/*
 * Loads a match's players and converts them to PlayerItem rows with formatted heights. It keeps
 * the last converted list so that getPlayerList can return it later without a new request.
 */
package com.velrotra.android.match

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.h.team3.HeightFormatter
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail.list.PlayerItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.PlayersResponse

class PlayersRepository constructor(private val calHeight: HeightFormatter){
    /**
     * Shared by processResponse and getPlayerList. A reply without data sets it back to null,
     * because also runs on a null result too.
     */
    private var playersList:List<PlayerItem>? = null

    fun fetchPlayers(matchId:Int, api:ApiService, executor: AppExecutors) =
        object : NetworkBoundResource<PlayersResponse,List<PlayerItem>?>(executor) {
            override fun loadFromDb(): LiveData<ApiResponse<PlayersResponse>> {
                return api.fetchPlayers(matchId)
            }

            override fun processResponse(response: SuccessApiResponse<PlayersResponse>): List<PlayerItem>? {
                 // Null entries are dropped, and the name joins first and last name with a space.
                 // Height is formatted only when present and stays null otherwise.
                 response.body.data?.players?.filterNotNull()?.map {
                    PlayerItem(
                        it.iD ?: 0,
                        it.avatarURL ?: "",
                        "${it.firstName} ${it.lastName}",
                        it.height?.let { height ->
                            calHeight.formatHeight(height) },
                        it.teamID ?: 0,
                        it.inWatchlist ?: false,
                        it.profileID ?: 0)
                }.also { playersList =  it }



                return playersList?: mutableListOf()
            }
        }.result

    /**
     * Returns the list from the last successful fetch, or an empty list before any fetch or after
     * one without data.
     */
    fun getPlayerList(): List<PlayerItem> {
        return playersList?: mutableListOf()
    }
}
