/*
 * Builds LiveData-backed requests for events, event sports and state events, each through a new
 * anonymous NetworkBoundResource whose processResponse hands back the response body unchanged.
 * Only the event list uses the five filter fields, which the setters store and loadFromDb reads.
 * Callers set the filters first and then call fetchEvents; later setter calls affect only requests
 * built afterwards.
 */
package com.velrotra.android.event

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.EventResponse
import com.velrotra.android.vo.response.EventsSportsResponse
import com.velrotra.android.vo.response.StateEventResponse

class EventsRepository(val api: ApiService) {
    /**
     * Filters start as empty strings, not null, so an unset filter still goes to fetchEvents as an
     * empty value.
     */
    private var sportId = ""
    private var stateId = ""
    private var startDate = ""
    private var endDate = ""
    private var keyword = ""

    /**
     * Each call builds a new resource object; the filter fields are read inside loadFromDb, so the
     * values current when that method runs are the ones sent.
     */
    fun fetchEvents(): LiveData<Resource<EventResponse>> {
        return object : NetworkBoundResource<EventResponse, EventResponse>() {
            override fun loadFromDb(): LiveData<ApiResponse<EventResponse>> {
                // mask 448: the last three arguments take their default values
                return ApiService.ApiServiceDefaults.fetchEvents(
                    api,
                    keyword,
                    sportId,
                    stateId,
                    null,
                    startDate,
                    endDate,
                    null,null,null,
                    448,
                    null
                )
            }

            /**
             * No mapping or state change happens here; the resource result carries exactly what
             * the API returned.
             */
            override fun processResponse(response: SuccessApiResponse<EventResponse>): EventResponse? {
                return response.body
            }

        }.result
    }

    /**
     * Uses none of the filter fields, so setter calls have no effect on this request.
     */
    fun fetchEventsSports(): LiveData<Resource<EventsSportsResponse>> {
        return object : NetworkBoundResource<EventsSportsResponse, EventsSportsResponse>() {
            override fun loadFromDb(): LiveData<ApiResponse<EventsSportsResponse>> {
                return api.getEventsSports()
            }

            override fun processResponse(response: SuccessApiResponse<EventsSportsResponse>): EventsSportsResponse? {
                return response.body
            }

        }.result
    }

    fun fetchStateEvent2(): LiveData<Resource<StateEventResponse>> {
        return object : NetworkBoundResource<StateEventResponse, StateEventResponse>() {
            override fun loadFromDb(): LiveData<ApiResponse<StateEventResponse>> {
                return api.fetchStateEvent()
            }

            override fun processResponse(response: SuccessApiResponse<StateEventResponse>): StateEventResponse? {
                return response.body
            }
        }.result
    }
    
    /**
     * Setters only store a value and start no request, so fetchEvents must be called again for a
     * new filter to take effect.
     */
    fun setSportId(sportId: String) { this.sportId = sportId }

    fun setStateId(stateId: String) { this.stateId = stateId }

    fun setStartDate(startDate: String) { this.startDate = startDate }

    fun setEndDate(endDate: String) { this.endDate = endDate }

    fun setKeyword(keyword: String) { this.keyword = keyword }
}
