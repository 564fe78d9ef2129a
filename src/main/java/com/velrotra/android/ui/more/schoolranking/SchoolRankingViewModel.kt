/*
 * Holds the ranking filters and picker options and forwards loads to a SchoolRepository built on
 * the given ApiService. An empty string or null in division or conference stands for no filter,
 * and each picker list starts with an "all" entry whose id is empty. populateFilters fills both
 * lists from the related response, and populateConferences later replaces only the conferences.
 * The activity reads the lists through the getters and writes its choices through the setters
 * before asking for rankings.
 */
package com.velrotra.android.ui.more.schoolranking

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import com.velrotra.android.R
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.repository.school.SchoolRepository
import com.velrotra.android.ui.athlete.RollingPickerItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.SchoolConferenceResponse
import com.velrotra.android.vo.response.SchoolRelatedResponse
import com.velrotra.android.widget.picker.RollingPickerDialog

class SchoolRankingViewModel(private val api: ApiService, private val context: Context) : BaseViewModel() {

    /**
     * Names longer than 45 characters are cut: a 50-character name keeps its first 45 characters
     * and gains "...", 48 in all.
     */
    private val maxLength = 45
    private var division: String? = ""
    private var conference: String? = ""
    private val repository = SchoolRepository(api)
    private val divisions = ArrayList<RollingPickerDialog.PickerOption>()
    private val conferences = ArrayList<RollingPickerDialog.PickerOption>()

    fun getConferences() = conferences
    fun getDivisions() = divisions
    fun getConference() = conference

    fun loadConferences(division: String?): LiveData<Resource<SchoolConferenceResponse>> {
        this.division = division
        return repository.getConferences(division)
    }
    fun loadRelated() = repository.getRelated()
    fun loadRankings(): LiveData<Resource<List<SchoolRankingItem>>> {
        // Empty ids, such as the "all" entries' "", are turned into null in the stored fields
        // themselves before the repository call, so getConference may return null afterwards.
        if (TextUtils.isEmpty(division)) {
            division = null
        }
        if (TextUtils.isEmpty(conference)) {
            conference = null
        }
        return repository.getTopRanks(division, conference)
    }

    fun hasValidConference(): Boolean {
        if (conference == null) {
            return false
        }
        // The empty id counts as valid because populateFilters and populateConferences both put
        // the all-conferences entry with that id first.
        return conferences.firstOrNull { it.id == conference } != null
    }

    fun populateConferences(response: SchoolConferenceResponse?) {
        conferences.clear()
        conferences.add(RollingPickerItem(context.getString(R.string.school_rankings_all_conferences), ""))
        // Map keys become option ids and map values become the labels; unlike populateFilters,
        // these labels are not truncated, and a null response leaves only the "all" entry.
        val conferenceList = response?.data?.map { (key, value) -> RollingPickerItem(value, key) }
                ?.sortedWith(ConferenceComparator())
        conferences.addAll(conferenceList ?: ArrayList())
    }

    fun populateFilters(response: SchoolRelatedResponse) {
        divisions.clear()
        divisions.add(RollingPickerItem(context.getString(R.string.school_rankings_all_divisions), ""))
        val divisionList = response.data.division.map { (id, name) -> RollingPickerItem(truncateName(name), id) }
        divisions.addAll(divisionList)
        conferences.clear()
        conferences.add(RollingPickerItem(context.getString(R.string.school_rankings_all_conferences), ""))
        val conferenceList = response.data.conference.map {
            (id, name) -> RollingPickerItem(truncateName(name), id)
        }.sortedWith(ConferenceComparatorAlt())
        conferences.addAll(conferenceList)
    }

    private fun truncateName(name: String): String {
        return if (name.length > maxLength) {
            name.substring(0, maxLength) + "..."
        } else {
            name
        }
    }

    fun setDivision(division: String?) {
        this.division = division
    }

    fun setConference(conference: String?) {
        this.conference = conference
    }
}
