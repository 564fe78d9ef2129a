/*
 * Searches events by text within a date range and turns the results into list items. Callers set
 * the parameters first, or call reset for a default range. Each load creates a SearchEventLoader,
 * which reads the repository's current fields when its request runs. Matching results are then
 * filtered and highlighted by the Highlighter when search text is present.
 */
package com.velrotra.android.search2

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.highlight.Highlighter
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.search.adapter.model.SearchItem
import com.velrotra.android.ui.survey.list.TeamSurveyItem
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.SearchEventResponse
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class SearchEventRepository(boldText: Highlighter<SearchItem>) :
    SearchRepository<SearchItem> {
    private var searchText = ""
    private var sinceDate: String = ""
    private var tillDate: String = ""
    private var boldText: Highlighter<SearchItem>? = boldText

    /**
     * Both dates are computed fresh on each read as yyyy/MM/dd in the default locale.
     */
    private val today: String
        get() {
            val date = Calendar.getInstance().time
            val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
            return dateFormat.format(date)
        }

    private val yesterday: String
        get() {
            val calendar: Calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_MONTH, -1)
            val date = calendar.time
            val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
            return dateFormat.format(date)
        }

    /**
     * The default range covers yesterday through today, with empty search text.
     */
    override fun reset() {
        tillDate = today
        sinceDate = yesterday
        searchText = ""
    }

    override fun loadSearchEvents(
        api: ApiService,
        executor: AppExecutors
    ): LiveData<Resource<List<SearchItem>>> {
        return SearchEventLoader(executor, api, this).getResult()
    }

    override fun setSearchParams(searchStr: String, sinceDate: String, tillDate: String) {
        this.searchText = searchStr
        this.sinceDate = sinceDate
        this.tillDate = tillDate
    }

    class SearchEventLoader(
        executors: AppExecutors,
        private val service: ApiService,
        private val outer: SearchEventRepository
    ) :
        NetworkBoundResource<SearchEventResponse, List<SearchItem>>(executors) {

        /**
         * The request is a network search call that uses the outer repository's current text and
         * dates.
         */
        override fun loadFromDb(): LiveData<ApiResponse<SearchEventResponse>> {
            return service.searchEvent(outer.searchText, outer.sinceDate, outer.tillDate)
        }

        /**
         * Each event becomes a TeamSurveyItem whose id and partner id are converted to strings.
         */
        override fun processResponse(response: SuccessApiResponse<SearchEventResponse>): List<SearchItem> {
            val body = response.body.results.map { event ->
                TeamSurveyItem(
                    id = event.id.toString(),
                    partnerID = "${event.partnerId}",
                    text = event.name
                )
            }

            // With a search text, the highlighter filters the results and marks the matches
            return if (outer.searchText.isNotEmpty()) {
                // If the highlighter is null, the result is an empty list rather than the
                // unfiltered results.
                outer.boldText?.filterAndHighlight(outer.searchText, body) ?: ArrayList()
            } else {
                body
            }
        }
    }
}
