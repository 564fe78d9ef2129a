/*
 * Holds event filter state in mutable fields and turns it into match and bracket requests. Callers
 * set the division, group, gender, bracket and query values first. getMatches then builds a
 * one-off NetworkBoundResource whose loadFromDb sends those fields to the API, and whose
 * processResponse saves the returned rounds and dates for getRounds2 and getDates2. Pools are
 * stored as given and filtered by division when read.
 */
package com.velrotra.android.events

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import com.velrotra.android.api.ApiService
import com.velrotra.android.api.NetworkBoundResource
import com.velrotra.android.api.SuccessApiResponse
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.BracketsResponse
import com.velrotra.android.vo.response.EventMatchesResponse
import com.velrotra.android.vo.response.LocationData
import com.velrotra.android.vo.response.MatchDate
import com.velrotra.android.vo.response.MatchRound
import com.velrotra.android.vo.response.PoolData

class EventRepositoryImpl(
    private val api: ApiService,
    private val cache: ModelCache<CacheEntity>
) :
    EventRepository<EventMatchesResponse> {


    private var eventId: String? = null
    private var categoryId: String? = null
    /**
     * An empty string means no division filter, both in getPools and in the requests.
     */
    private var divisionId = ""
    private var groupId = ""
    private var gender = ""
    private var bracketId = ""

    private var query = ""


    /**
     * Assigned only in getMatches' processResponse, so it stays uninitialized until a match load
     * succeeds.
     */
    private lateinit var rounds: List<MatchRound>
    private var dates: List<MatchDate>? = null

    /**
     * Starts as an empty list, so getPools works before setPools is called.
     */
    private var pools: List<PoolData> = mutableListOf()
    private lateinit var locations: List<LocationData>


    override fun setCourtId(courtId: String) {
        // Courts are not used for filtering
    }


    override fun setDivisionId(divisionId: String) {
        this.divisionId = divisionId
    }

    override fun setGender(gender: String) {
        this.gender = gender
    }

    /**
     * Reading a lateinit field before assignment throws, so an empty list is returned until the
     * first successful match load.
     */
    override fun getRounds2() = if (this::rounds.isInitialized) rounds else listOf()


    override fun setPools(pools: List<PoolData>) {
        this.pools = pools
    }

    override fun setGroupId(groupId: String) {
        this.groupId = groupId
    }

    override fun getPools(): List<PoolData> {

        // With divisionId "" every pool is returned; with "7" only pools whose divisionId equals
        // "7" are returned.
        return if (divisionId.isEmpty()) pools else pools.filter { it.divisionId == divisionId }
    }


    override fun setLocations(locations: List<LocationData>) {
        this.locations = locations

    }

    override fun setBracketId(bracketId: String) {
        this.bracketId = bracketId
    }

    /**
     * Each call builds a fresh resource, and the filter fields are read inside loadFromDb, so set
     * them before calling getMatches.
     */
    override fun getMatches(
        round: Int,
        type: String,
        format: String
    ): LiveData<Resource<EventMatchesResponse>> {

        return object :
            NetworkBoundResource<EventMatchesResponse, EventMatchesResponse>() {

            override fun loadFromDb(): LiveData<ApiResponse<EventMatchesResponse>> {

                return api.getMatches(
                    eventID = round,
                    type = type,
                    dataFormat = format,
                    fromDate = categoryId,
                    toDate = eventId,
                    divisionID = divisionId,
                    groupID = groupId,
                    gender = gender,
                    bracketID = bracketId,
                    kwd = query

                )

            }

            override fun processResponse(response: SuccessApiResponse<EventMatchesResponse>): EventMatchesResponse {

                val data = response.body

                // Null rounds become an empty list, so getRounds2 never returns null after a load.
                rounds = data.data.rounds ?: listOf()
                // Dates stay nullable, and a response without dates clears any earlier value.
                dates = data.data.dates

                return data
            }

        }.getResult()

    }

    override fun setQuery(query: String) {
        this.query = query
    }

    /**
     * Only the round and the current divisionId reach the request; gender, group, bracket and
     * query are not sent.
     */
    override fun getBrackets2(round: Int): LiveData<Resource<BracketsResponse>> {

        return object : NetworkBoundResource<BracketsResponse, BracketsResponse>() {
            override fun loadFromDb(): LiveData<ApiResponse<BracketsResponse>> {

                return api.getBrackets(round, divisionId)

            }

            override fun processResponse(response: SuccessApiResponse<BracketsResponse>): BracketsResponse {

                return response.body
            }

        }.getResult()

    }

    /**
     * Returns null until a match load has stored dates.
     */
    override fun getDates2(): List<MatchDate> ?{

        return dates
    }


}
