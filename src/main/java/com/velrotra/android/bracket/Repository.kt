/*
 * Declares the bracket package's contracts: a generic loader of one tournament's data and nested
 * interfaces for projected-bracket fetching, pair arranging and the rank-bearing items arrangers
 * work on.
 */
package com.velrotra.android.bracket

import androidx.lifecycle.LiveData
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.MatchRound
import com.velrotra.android.vo.response.ProjectedBracketResponse

interface Repository<T> {
    fun load(tournamentId: Int): LiveData<Resource<T>>

    interface ProjectedBracketSource {

        fun fetchProjectedBracket(
            totalParticipants: Int,
            tournamentId: Int,
            groupBy: String,
            startDate: String
        ): LiveData<Resource<ProjectedBracketResponse>>

        fun getRounds(): List<MatchRound>
    }

    interface BracketArranger {

        /*Marks the position of each item within pairs of adjacent items sharing the same rank*/
        fun arrange(sortList: List<BracketItem>): List<BracketItem>
    }

    /**
     * PairingArranger reads getRank to compare neighbours, then overwrites it with 0, 1 or 2.
     */
    interface BracketItem {
        fun setRank(rank: Int)
        fun getRank(): Int
    }
}
