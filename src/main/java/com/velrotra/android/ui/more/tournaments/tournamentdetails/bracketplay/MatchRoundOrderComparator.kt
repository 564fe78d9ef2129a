/*
 * Orders match rounds by their order value in ascending order, with null orders sorted first.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.bracketplay

import com.velrotra.android.vo.response.MatchRound

class MatchRoundOrderComparator : Comparator<MatchRound> {
    override fun compare(round1: MatchRound?, round2: MatchRound?): Int = compareValues(round1?.order, round2?.order)
}
