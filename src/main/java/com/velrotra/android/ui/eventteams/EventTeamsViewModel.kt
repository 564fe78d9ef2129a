/*
 * Supplies the event teams screen with its data. init creates four sources and one PagingState,
 * and each load method passes apiService and executor to a source and returns that source's
 * LiveData. Only loadTeams and loadMemberTeams hand over selectionStore, so the event id and
 * picker choices kept there reach just those two calls. refreshTeams and loadMoreTeams are called
 * without it. The get methods return lists the sources already hold.
 */
package com.velrotra.android.ui.eventteams

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.eventteams.DivisionRepository
import com.velrotra.android.eventteams.EventTeamsRepository
import com.velrotra.android.eventteams.GenderPickerSource
import com.velrotra.android.eventteams.GenderSource
import com.velrotra.android.eventteams.LevelPickerRepository
import com.velrotra.android.eventteams.LevelPickerSource
import com.velrotra.android.eventteams.PagingState
import com.velrotra.android.eventteams.PagingStateImpl
import com.velrotra.android.eventteams.PickerItemSource
import com.velrotra.android.eventteams.TeamLookupSource
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.ui.eventteams.teamitem.EventTeamItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.MemberEventTeams
import com.velrotra.android.widget.picker.RollingPickerDialog.PickerOption

class EventTeamsViewModel(private val apiService: ApiService,
						  private val executor: AppExecutors) : BaseViewModel() {

	private var teamRepository: TeamLookupSource
	private var filterRepository: GenderSource
	private var levelRepository: LevelPickerSource
	/**
	 * Holds the DivisionRepository, and both loadGenderOptions and getGenderOptions read it.
	 */
	private var genderRepository: PickerItemSource
	/**
	 * Written by the activity: setEventId sets pageNumber, and picker choices set query,
	 * startIndex and endIndex.
	 */
	val selectionStore: PagingState
	/**
	 * Set when a team row is tapped, and read back through the activity's getMemberTeams.
	 */
	var memberTeams: List<MemberEventTeams>? = null

	init {
		this.teamRepository = EventTeamsRepository()
		this.filterRepository = GenderPickerSource()
		this.levelRepository = LevelPickerRepository()
		this.genderRepository = DivisionRepository()
		selectionStore = PagingStateImpl()
	}

	fun loadTeams(): LiveData<Resource<List<EventTeamItem>>> {
		return teamRepository.fetchTeamsWithState(selectionStore, apiService, executor)
	}

	fun refreshTeams(): LiveData<Resource<List<EventTeamItem>>> {
		return teamRepository.refreshTeams(apiService, executor)
	}

	fun loadMoreTeams(): LiveData<Resource<List<EventTeamItem>>> {
		return teamRepository.fetchTeams(apiService, executor)
	}

	fun loadMemberTeams(): LiveData<Resource<List<EventTeamItem>>> {
		return teamRepository.refreshTeamsWithState(selectionStore, apiService, executor)
	}

	fun setEventId(id: Int) {
		// The event id is kept in pageNumber. It arrives as -1 when the launching intent had no
		// event_id.
		selectionStore.pageNumber = id
	}

	fun getTeams(): List<EventTeamItem> {
		// A null list from the source becomes empty, which keeps the scroll listener's count at 0
		// and stops paging.
		return teamRepository.getTeamItems() ?: arrayListOf()
	}

	fun loadGenderOptions(): LiveData<Resource<List<PickerOption>>> {
		return genderRepository.fetchItems(apiService, executor)
	}

	fun getGenderOptions(): List<PickerOption> {
		return genderRepository.getItems()
	}

	fun loadLevelOptions(): LiveData<Resource<List<PickerOption>>> {
		return levelRepository.fetchItems(apiService, executor)
	}

	fun getSelectedGenders(): List<PickerOption> {
		// Reads gendersWithAll from the GenderPickerSource, which no load method in this class
		// fetches.
		return filterRepository.gendersWithAll
	}

	fun getSelectedLevels(): List<PickerOption> {
		// Reads the same levelRepository that loadLevelOptions fetches through.
		return levelRepository.items
	}
}
