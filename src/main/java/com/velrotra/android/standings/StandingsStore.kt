/*
 * Defines the standings contract: setters store the division, group, gender and pool filters, and
 * getPools and fetchStandings then apply them.
 */
package com.velrotra.android.standings

import androidx.lifecycle.LiveData
import com.velrotra.android.paging.Item
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.PoolData

interface StandingsStore {

    fun setDivisionId(divisionId: String)

    fun setPools(pools: List<PoolData>)

    fun getPools(): List<PoolData>

    fun setGroupId(groupId: String)

    fun setGender(gender: String)

    /**
     * Results are delivered as observable Resource-wrapped list items.
     */
    fun fetchStandings(tournamentId: Int): LiveData<Resource<List<Item>>>

}
