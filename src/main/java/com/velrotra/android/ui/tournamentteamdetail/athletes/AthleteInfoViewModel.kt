/*
 * Keeps tournamentId and teamId (both -1 until the fragment sets them) and turns them into
 * LiveData requests. athletes loads members through a TournamentMemberRepository that is fed by a
 * MemberItemMapper page source. deleteAthlete sends a delete through a new MemberDeleteRepository
 * on each call. Both requests read the current ids, so the ids must be set before either one is
 * used.
 */
package com.velrotra.android.ui.tournamentteamdetail.athletes

import android.content.Context
import androidx.lifecycle.LiveData

import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.team.MemberDeleteRepository
import com.velrotra.android.team.MemberItemMapper
import com.velrotra.android.team.TournamentMemberRepository
import com.velrotra.android.ui.tournamentteamdetail.athleteinfo.list.MemTournamentItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.TournamentMemTeamDetailResponse

class AthleteInfoViewModel(
    private val context: Context,
    private val api: ApiService,
    private val executor: AppExecutors
) : BaseViewModel() {
    private val athleteRepository: TournamentMemberRepository
    /**
     * The mapper is built from the context and serves as the PageSource that the member repository
     * is given in init.
     */
    private val athleteRemote: PageSource<TournamentMemTeamDetailResponse, List<Item>> =
        MemberItemMapper(context)

    var tournamentId = -1
    var teamId = -1

    init {
        athleteRepository = TournamentMemberRepository(athleteRemote)
    }

    fun deleteAthlete(memberId: Int) : LiveData<Resource<String>>{
        // A new repository is created for each delete call, so nothing is kept between deletes.
        val memberRepository = MemberDeleteRepository()
        return memberRepository.deleteMember(tournamentId, teamId, memberId, api, executor)
    }

    /**
     * This is a custom getter, so each access calls the repository again with the current ids
     * rather than returning a cached LiveData.
     */
    val athletes: LiveData<Resource<List<MemTournamentItem>>>
        get() = athleteRepository.loadTournamentMembers(tournamentId, teamId, api, executor)

}
