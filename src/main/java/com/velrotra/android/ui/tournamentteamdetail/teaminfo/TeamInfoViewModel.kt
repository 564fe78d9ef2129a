package com.velrotra.android.ui.tournamentteamdetail.teaminfo

import android.content.Context
import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.search.adapter.model.SearchItem
import com.velrotra.android.bracket.LevelOptionsRepository
import com.velrotra.android.eventteams.GenderPickerSource
import com.velrotra.android.eventteams.LevelPickerRepository
import com.velrotra.android.data.orgtype.OrgTypeOptionFactory
import com.velrotra.android.state.list.StateListRepository
import com.velrotra.android.team.TeamInfoRepository
import com.velrotra.android.team.TeamUpdateRepository
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.TeamInfoResponse
import com.velrotra.android.vo.response.TournamentByIDResponse
import com.velrotra.android.vo.response.UpdateTeamResponse
import com.velrotra.android.widget.picker.RollingPickerDialog
import javax.inject.Inject

/**
 * Holds the ids and the current edits for the team form, and returns the loads that the fragment
 * chains together.
 */
class TeamInfoViewModel @Inject constructor(
    private val context: Context,
    private val api: ApiService,
    private val executor: AppExecutors
): BaseViewModel() {

    /**
     * Both ids stay -1 until setTeamId and setTournamentId are called. Set them before any load.
     */
    private var teamId: Int = -1
    private val stateRepository = StateListRepository()
    private val levelRepository = LevelPickerRepository()
    private val tournamentRepository = LevelOptionsRepository()
    private var gender = ""
    private var level = ""
    private var tournamentId = -1
    private var teamName = ""

    /**
     * Sends the stored gender and level, which are empty strings if they were never set.
     */
    fun updateTeam(name: String): LiveData<Resource<UpdateTeamResponse>> {
        teamName = name
        return TeamUpdateRepository().updateTeam(teamId, name, gender, level, api, executor)
    }

    fun loadLevels(): LiveData<Resource<List<RollingPickerDialog.PickerOption>>> {
        return levelRepository.fetchItems(api, executor)
    }

    fun loadTournament(): LiveData<Resource<TournamentByIDResponse>> {
        return tournamentRepository.fetchLevelOptions(tournamentId, api, executor)
    }

    fun loadStates(): LiveData<Resource<List<SearchItem>>> {
        return stateRepository.fetchPage(api, executor, null)
    }

    fun loadTeamInfo(): LiveData<Resource<TeamInfoResponse>> {
        return TeamInfoRepository().loadTeamInfo(teamId, tournamentId, api, executor)
    }

    fun getGenderLabel(genderID: String): String {
        return GenderPickerSource().getGenderLabel(genderID)
    }

    fun getGenderOptions(): MutableList<RollingPickerDialog.PickerOption> {
        return GenderPickerSource().getGenders().filterNotNull().toMutableList()
    }

    // Drops the empty placeholder entry and keeps only the levels offered by the tournament
    fun getLevelOptions(): MutableList<RollingPickerDialog.PickerOption> {
        // The repository must return an ArrayList, or this cast throws. The result is only
        // meaningful after loadLevels and loadTournament have succeeded.
        val options = levelRepository.getItems() as ArrayList
        val tournamentOptions = tournamentRepository.getLevelOptions()
        if (options.isNotEmpty()) {
            // Only the first entry is checked for an empty id.
            val firstOption = options.first()
            if (firstOption.id == "") {
                options.remove(firstOption)
            }
        }
        val finalOptions = ArrayList<RollingPickerDialog.PickerOption>()
        options.forEach { option->
            if (tournamentOptions.contains(option.id.toIntOrNull() ?: -1)) {
                finalOptions.add(option)
            }
        }
        return finalOptions
    }

    fun getOrganizationTypeName(organizationTypeID: Int): String {
        return OrgTypeOptionFactory().getOrgTypeName(organizationTypeID, context)
    }

    fun getStateName(stateID: String): String {
        // Returns an empty string when the states are not loaded or no id matches.
        return stateRepository.getItems()?.firstOrNull { it.id == stateID }?.originalText ?: ""
    }

    fun setGender(genderID: String) {
        gender = genderID
    }

    fun setLevel(level: String) {
        this.level = level
    }

    fun setTeamName(name: String) {
        teamName = name
    }

    fun setTeamId(id: Int) {
        teamId = id
    }

    fun setTournamentId(id: Int) {
        tournamentId = id
    }

}
