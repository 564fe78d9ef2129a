/*
 * Wraps ApiService for the athlete list screen. The filter-parameter method builds a
 * NetworkBoundResource whose loadFromDb returns the API call and whose processResponse passes the
 * success body through unchanged; getResult exposes it as LiveData of Resource. The search method
 * forwards its arguments to getAthletePagedList, replacing null lists, strings and the additions
 * map with empty ones. It returns the Call without executing it, so the caller chooses when to run
 * it.
 */
package com.velrotra.android.logicmodel.athletelist

import android.text.TextUtils
import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.AthleteListFilterParamResponse
import com.velrotra.android.vo.response.AthleteListResponse
import javax.inject.Inject
import retrofit2.Call

class AthleteListRepository @Inject
constructor(val api: ApiService) {

    // TextUtils.isEmpty is true for null and "", so both become null; any other string, including
    // "  ", is returned unchanged.
    private fun emptyToNull(string : String?) : String? {
        if(TextUtils.isEmpty(string)) return null
        return string
    }

    fun loadFilterParams() : LiveData<Resource<AthleteListFilterParamResponse>> {
        return object : NetworkBoundResource<AthleteListFilterParamResponse, AthleteListFilterParamResponse>() {
            override fun processResponse(response: SuccessApiResponse<AthleteListFilterParamResponse>): AthleteListFilterParamResponse {
                return response.body
            }

            /**
             * This override returns the network call itself, not a database read.
             */
            override fun loadFromDb(): LiveData<ApiResponse<AthleteListFilterParamResponse>> {
                return api.getAthleteListFilterParam()
            }

        }.getResult()
    }

    // Arguments are passed by position, so their order must match getAthletePagedList. The second
    // and fourth are always null and the fifth is always 10. Example: cityIds null reaches the API
    // as an empty list.
    fun searchAthletes(sportIds : List<String>?,
                       query : String?,
                       page : Int,
                       minAgeId : Int?,
                       maxAgeId : Int?,
                       genderId : Int,
                       stateId : Int?,
                       cityIds : List<String>?,
                       positionIds : List<String>?,
                       measurableIds : List<String>?,
                       minWeight : String?,
                       maxWeight : String?,
                       minHeight : String?,
                       maxHeight : String?,
                       minGpa : String?,
                       maxGpa: String?,
                       minAct : String?,
                       maxAct : String?,
                       minSat : String?,
                       maxSat : String?,
                       additions : Map<String,String>?) : Call<AthleteListResponse> {

        // Only query goes through emptyToNull. Empty strings in the other fields reach api as they
        // are.
        // Unset lists and ranges are sent empty: the API sends every range and takes no null list.
        return api.getAthletePagedList(sportIds.orEmpty(), null, emptyToNull(query).orEmpty(), null, 10, minAgeId, maxAgeId, genderId, stateId,
            cityIds.orEmpty(), positionIds.orEmpty(), measurableIds.orEmpty(),
            minWeight.orEmpty(),maxWeight.orEmpty(),minHeight.orEmpty(),maxHeight.orEmpty(),minGpa.orEmpty(),maxGpa.orEmpty(),minAct.orEmpty(),maxAct.orEmpty(),minSat.orEmpty(),maxSat.orEmpty(),
            additions.orEmpty()
        )
    }
}
