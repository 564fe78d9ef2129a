/*
 * Keeps the bracket matches handed to setMatches for lookup by ID. Turns a match round into
 * display items through one of two mappers that share a single PairingArranger instance.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.bracketplay.injection

import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.bracket.BracketMatchMapper
import com.velrotra.android.bracket.BracketRoundMapper
import com.velrotra.android.bracket.PairingArranger
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.response.Match
import com.velrotra.android.vo.response.MatchRound

class BracketMatchesViewModel(
    api: ApiService,
    cache: ModelCache<CacheEntity>
) : BaseViewModel() {

    private var matches: List<Match>? = null
    private val pairingArranger = PairingArranger()

    fun buildDoubleEliminationItems(matchRound: MatchRound) =
        BracketRoundMapper(pairingArranger).transform(matchRound)

    fun buildRoundItems(matchRound: MatchRound) =
        BracketMatchMapper(pairingArranger).transform(matchRound)

    fun setMatches(storeAllMach: List<Match>) {
        matches = storeAllMach
    }

    /**
     * Returns null until setMatches has been called or when no match has this ID; with duplicate
     * IDs the first in the list wins.
     */
    fun findMatch(id: Int) =
        matches?.firstOrNull { it.iD == id }
}
