/*
 * Fetches report filter choices for one athlete and sport and keeps them as picker lists keyed by
 * filter name. fetchFilters runs a NetworkBoundResource whose load step calls the API with the ids
 * from ReportParams. On a success response, processResponse rebuilds the technology, event,
 * partner and date lists in the shared map and reports true. The getters read that same map, so
 * they return the empty lists made in init until a fetch succeeds. They then return the same list
 * objects, which any later successful fetch clears and refills in place.
 */
package com.velrotra.android.h.threadlist

import android.content.Context
import androidx.lifecycle.LiveData
import com.velrotra.android.R
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.ui.teamprofile.reports.list.ReportTeamProfPickerItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.EventsItem
import com.velrotra.android.vo.response.PartnersItem
import com.velrotra.android.vo.response.ReportFilterResponse
import com.velrotra.android.vo.response.TechnologiesItem
import com.velrotra.android.widget.picker.RollingPickerDialog

class ReportFilterRepository(
    private val param: ReportParams,
    private val context: Context
) : ReportFilterSource {

    /**
     * The four keys here match the string each built item is given as its third constructor
     * argument.
     */
    private val filterOptions = HashMap<String, List<RollingPickerDialog.IPickerItem>>()

    init {
        // each filter list must be an ArrayList, the builders below refill it in place
        filterOptions["technologyID"] = ArrayList()
        filterOptions["eventID"] = ArrayList()
        filterOptions["partnerID"] = ArrayList()
        filterOptions["date"] = ArrayList()
    }

    override fun fetchFilters(
        api: ApiService,
        executor: AppExecutors
    ): LiveData<Resource<Boolean>> {
        // Here loadFromDb supplies the network call, and processResponse turns its success body
        // into the Boolean the Resource carries.
        return object : NetworkBoundResource<ReportFilterResponse, Boolean>(executor) {
            override fun processResponse(response: SuccessApiResponse<ReportFilterResponse>): Boolean {
                // The response data may be null; each builder then still resets its list to just
                // the "All" entry.
                buildTechnologyOptions(response.body.data?.technologies)
                buildEventOptions(response.body.data?.events)
                buildPartnerOptions(response.body.data?.partners)
                buildDateOptions()
                return true
            }

            override fun loadFromDb(): LiveData<ApiResponse<ReportFilterResponse>> {
                // ReportParamsStore returns -1 for an athlete or sport id that was never set, and
                // that value is sent as is.
                return api.fetchReportFilter(param.getAthleteId(), param.getSportId())
            }
        }.result
    }

    private fun buildDateOptions() {
        // Fixed two-entry sort choice, newest first, then oldest; each item passes the same string
        // as its second and third argument.
        val options = filterOptions["date"] as ArrayList
        options.clear()
        options.add(
            ReportTeamProfPickerItem(
                context.getString(R.string.team_profile_newest_to_oldest),
                "newest",
                "newest"
            )
        )
        options.add(
            ReportTeamProfPickerItem(
                context.getString(R.string.team_profile_oldest_to_newest),
                "oldest",
                "oldest"
            )
        )
    }

    override fun getOptions(key: String): List<RollingPickerDialog.IPickerItem> {
        // An unknown key gets a fresh empty list that is not stored in the map, so nothing is
        // added for that key.
        return filterOptions[key] ?: mutableListOf()
    }

    override val technologyOptions: List<RollingPickerDialog.IPickerItem>
        get() = filterOptions["technologyID"] ?: mutableListOf()

    override val eventOptions: List<RollingPickerDialog.IPickerItem>
        get() = filterOptions["eventID"] ?: mutableListOf()

    override val partnerOptions: List<RollingPickerDialog.IPickerItem>
        get() = filterOptions["partnerID"] ?: mutableListOf()

    override val dateOptions: List<RollingPickerDialog.IPickerItem>
        get() = filterOptions["date"] ?: mutableListOf()

    private fun buildEventOptions(eventList: List<EventsItem>?) {
        // A null list from the response leaves events null, so only the "All" entry is kept below;
        // null names and ids become empty strings.
        val events = eventList?.let {
            val result = ArrayList<RollingPickerDialog.IPickerItem>(eventList.size)
            for (event in eventList) {
                result.add(
                    ReportTeamProfPickerItem(
                        event.eventName ?: "",
                        event.eventID ?: "",
                        "eventID"
                    )
                )
            }
            result
        }

        val options =
            filterOptions["eventID"] as ArrayList

        options.clear()
        // The "All" entry always comes first and has an empty id, so a response with two events
        // leaves three options.
        options.add(ReportTeamProfPickerItem("All", ""))
        options.addAll(events ?: mutableListOf())
    }

    /**
     * Same steps as buildEventOptions, for partners under partnerID.
     */
    private fun buildPartnerOptions(partnerList: List<PartnersItem>?) {
        val partners = partnerList?.let {
            val result = ArrayList<RollingPickerDialog.IPickerItem>(partnerList.size)
            for (partner in partnerList) {
                result.add(
                    ReportTeamProfPickerItem(
                        partner.partnerName ?: "",
                        partner.partnerID ?: "",
                        "partnerID"
                    )
                )
            }
            result
        }

        val options =
            filterOptions["partnerID"] as ArrayList

        options.clear()
        options.add(ReportTeamProfPickerItem("All", ""))
        options.addAll(partners ?: mutableListOf())
    }

    /**
     * Same steps as buildEventOptions, for technologies under technologyID.
     */
    private fun buildTechnologyOptions(technologyList: List<TechnologiesItem>?) {
        val technologies = technologyList?.let {
            val result = ArrayList<RollingPickerDialog.IPickerItem>(technologyList.size)
            for (tech in technologyList) {
                result.add(
                    ReportTeamProfPickerItem(
                        tech.technologyName ?: "",
                        tech.technologyID ?: "",
                        "technologyID"
                    )
                )
            }
            result
        }

        val options =
            filterOptions["technologyID"] as ArrayList

        options.clear()
        options.add(ReportTeamProfPickerItem("All", ""))
        options.addAll(technologies ?: mutableListOf())
    }
}
