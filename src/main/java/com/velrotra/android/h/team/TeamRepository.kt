/*
 * Fetches team lookup tables and team searches from the API, each as a NetworkBoundResource result
 * LiveData. The division and level lookups also store their last successful map in read-only
 * public properties, so later readers see the latest fetched values. Before a fetch completes,
 * those properties are empty. Gender options are a fixed local map.
 */
package com.velrotra.android.h.team

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.LookupDivisionResponse
import com.velrotra.android.vo.response.LookupLevelResponse
import com.velrotra.android.vo.response.TeamData
import com.velrotra.android.vo.response.TeamListResponse

class TeamRepository(private val api: ApiService) {

    /**
     * Each successful fetchLevels response replaces this map rather than merging into it.
     */
    var levels = mapOf<String, String>()
        private set

    var divisions = mapOf<String, String>()
        private set

    fun fetchDivisions(): LiveData<Resource<Map<String, String>>> {
        return object: NetworkBoundResource<LookupDivisionResponse, Map<String, String>>() {

            override fun loadFromDb(): LiveData<ApiResponse<LookupDivisionResponse>> {
                return api.fetchLookupDivisions()
            }

            override fun processResponse(response: SuccessApiResponse<LookupDivisionResponse>): Map<String, String> {
                // A response with null data stores and returns an empty map, overwriting any
                // earlier divisions.
                divisions = response.body.data ?: HashMap()
                return divisions
            }

        }.result
    } // fetchDivisions

    fun fetchLevels(): LiveData<Resource<Map<String, String>>> {
        return object: NetworkBoundResource<LookupLevelResponse, Map<String, String>>() {

            override fun loadFromDb(): LiveData<ApiResponse<LookupLevelResponse>> {
                return api.fetchLookupLevels()
            }

            override fun processResponse(response: SuccessApiResponse<LookupLevelResponse>): Map<String, String> {
                levels = response.body.data ?: HashMap()
                return levels
            }

        }.result
    } // fetchLevels

    /**
     * Sorts by name with compareValues, so null names come first.
     */
    class TeamNameComparator : Comparator<TeamData> {
        override fun compare(o: TeamData, o1: TeamData): Int {
            return compareValues(o.name, o1.name)
        }
    }

    /**
     * The arguments go straight to api.searchTeams. A success returns the teams sorted by name, or
     * an empty list when the data is null.
     */
    fun searchTeams(kwd: String, level: String?, division: String?, gender: String?): LiveData<Resource<List<TeamData>>> {
        return object : NetworkBoundResource<TeamListResponse, List<TeamData>>() {

            override fun loadFromDb(): LiveData<ApiResponse<TeamListResponse>> {
                return  api.searchTeams(kwd, level, division, gender)
            }

            override fun processResponse(response: SuccessApiResponse<TeamListResponse>): List<TeamData> {
                return response.body.data?.sortedWith(TeamNameComparator()) ?: ArrayList()
            }

        }.result
    } // searchTeams

    /**
     * Builds a new LinkedHashMap on each call, so the options keep insertion order: m, f, c.
     */
    fun getGenders(): Map<String, String> = LinkedHashMap<String, String>().apply {
        put("m", "Male")
        put("f", "Female")
        put("c", "Co-Education")
    }

}
