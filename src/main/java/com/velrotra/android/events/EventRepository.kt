/*
 * Declares a filter-driven event repository, generic over the match payload T. Setters take filter
 * values, pools and locations, while getters return rounds, pools and dates, and getMatches and
 * getBrackets2 return observable Resource results.
 */
package com.velrotra.android.events

import androidx.lifecycle.LiveData
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.BracketsResponse
import com.velrotra.android.vo.response.LocationData
import com.velrotra.android.vo.response.MatchDate
import com.velrotra.android.vo.response.MatchRound
import com.velrotra.android.vo.response.PoolData

interface EventRepository<T> {
    fun setCourtId(courtId: String)
    fun setDivisionId(divisionId: String)
    fun setGender(gender: String)
    fun getRounds2(): List<MatchRound>
    fun setPools(pools: List<PoolData>)
    fun setGroupId(groupId: String)
    fun getPools(): List<PoolData>
    fun setLocations(it: List<LocationData>)
    fun setBracketId(bracketId: String)
    /**
     * T is the match payload type; EventRepositoryImpl binds it to EventMatchesResponse.
     */
    fun getMatches(round: Int, type: String, format: String): LiveData<Resource<T>>
    fun setQuery(query: String)
    fun getBrackets2(round: Int): LiveData<Resource<BracketsResponse>>
    fun getDates2(): List<MatchDate>?

}
