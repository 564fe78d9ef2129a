/*
 * Maps one MatchRound to BracketMatchItem rows, copying each match with its two opponents' names
 * and seeds, then lets the injected BracketArranger mark pairs across the whole list.
 */
package com.velrotra.android.bracket

import com.velrotra.android.paging.PageSource
import com.velrotra.android.ui.more.tournaments.tournamentdetails.bracketplay.injection.BracketMatchItem
import com.velrotra.android.vo.response.MatchRound

class BracketMatchMapper(private val arrange: Repository.BracketArranger) :
    PageSource<MatchRound, List<BracketMatchItem>> {

    override fun transform(response: MatchRound): List<BracketMatchItem> {
        val itemList = mutableListOf<BracketMatchItem>()

        (response.matches ?: ArrayList()).forEach {
            itemList.add(
                BracketMatchItem(
                    it.iD,
                    it.nextMatchID,
                    it.opponent1?.teamName,
                    it.opponent2?.teamName,
                    it.startAt,
                    it.type,
                    it.location,
                    it.court,
                    it.index,
                    it.title,
                    viewType = 0,
                    position = -1,
                    seedOne = it.opponent1?.seedNumber,
                    seedTwo = it.opponent2?.seedNumber
                )
            )
        }

        // The cast needs the arranger to return an ArrayList; PairingArranger returns the list it
        // got, an ArrayList from mutableListOf, or a new one when empty, as with null matches.
        @Suppress("UNCHECKED_CAST")
        return arrange.arrange(itemList) as ArrayList<BracketMatchItem>
    }
}
