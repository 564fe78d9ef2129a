package com.velrotra.android.ui.teamprofile.reports

import android.content.Context
import androidx.lifecycle.LiveData
import com.velrotra.android.R
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.data.date.DateFormatHelper
import com.velrotra.android.h.threadlist.ReportFilterRepository
import com.velrotra.android.h.threadlist.ReportFilterSource
import com.velrotra.android.h.threadlist.ReportListSource
import com.velrotra.android.h.threadlist.ReportParamsStore
import com.velrotra.android.h.threadlist.TeamReportsRepository
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.ui.teamprofile.reports.list.ReportTeamProfItem
import com.velrotra.android.ui.teamprofile.reports.list.ReportTeamProfPickerItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.widget.picker.RollingPickerDialog
import javax.inject.Inject

/**
 * Both repositories share filterState, so filters set here shape the next report fetch.
 */
class TeamProfileReportsViewModel @Inject constructor(
    private val context: Context,
    private val api: ApiService,
    private val executor: AppExecutors
) : BaseViewModel() {

    /**
     * A single store backs both repositories, so filter and id changes are seen by
     * reportRepository.fetchItems.
     */
    private val filterState = ReportParamsStore()
    private val dateFilterRepository: ReportFilterSource = ReportFilterRepository(filterState,context)
    private val reportRepository: ReportListSource = TeamReportsRepository(filterState, DateFormatHelper())

    fun setTeamId(teamId: Int) {
        filterState.setSportId(teamId)
    }

    fun setEventId(eventId: Int) {
        filterState.setAthleteId(eventId)
    }

    fun getReports(): LiveData<Resource<List<ReportTeamProfItem>>> {
        // Every call starts a new fetch and returns a new LiveData, built from the current
        // filterState.
        return reportRepository.fetchItems(api, executor)
    }

    fun resetFilter() {
        // Callers reset before applyFilter, so at most one field filter is active at a time.
        filterState.clearFilters()
    }

    fun applyFilter(key: String, filterId: Int?) {
        filterState.putFilter(key, filterId)
    }

    fun getDateFilterResult(): LiveData<Resource<Boolean>> {
        return dateFilterRepository.fetchFilters(api, executor)
    }

    fun getDateOptions(): List<RollingPickerDialog.PickerOption> {
        return dateFilterRepository.dateOptions
    }

    fun getEventOptions(): List<RollingPickerDialog.PickerOption> {
        return dateFilterRepository.eventOptions
    }

    fun getPartnerOptions(): List<RollingPickerDialog.PickerOption> {
        return dateFilterRepository.partnerOptions
    }

    fun getTechnologyOptions(): List<RollingPickerDialog.PickerOption> {
        return dateFilterRepository.technologyOptions
    }

    fun getNewestReports(): List<ReportTeamProfItem> {
        // Returns the repository's held list without fetching.
        return reportRepository.getItems()
    }

    fun getOldestReports(): List<ReportTeamProfItem> {
        return reportRepository.getSelectedItems()
    }

    // The date field is always offered; the others only when they have options
    fun buildFilterOptions(): List<RollingPickerDialog.PickerOption> {
        // The order is fixed: date, then event, partner and technology when present. The checks
        // only see whatever dateFilterRepository holds at call time.
        val filters: MutableList<RollingPickerDialog.PickerOption> = mutableListOf()
        filters.add(
            ReportTeamProfPickerItem(
                context.getString(R.string.team_profile_by_date),
                "date"
            )
        )
        if (!getEventOptions().isNullOrEmpty()) {
            filters.add(
                ReportTeamProfPickerItem(
                    context.getString(R.string.team_profile_by_event),
                    "eventID"
                )
            )
        }
        if (!getPartnerOptions().isNullOrEmpty()) {
            filters.add(
                ReportTeamProfPickerItem(
                    context.getString(R.string.team_profile_by_partner),
                    "partnerID"
                )
            )
        }
        if (!getTechnologyOptions().isNullOrEmpty()) {
            filters.add(
                ReportTeamProfPickerItem(
                    context.getString(R.string.team_profile_by_technology),
                    "technologyID"
                )
            )
        }
        return filters
    }

    fun getOptionsFor(key: String): List<RollingPickerDialog.PickerOption> {
       // The key is passed through unchanged, including "" when no field has been chosen.
       return  dateFilterRepository.getOptions(key)
    }

    fun selectReport(report: ReportTeamProfItem) {
    }
}
