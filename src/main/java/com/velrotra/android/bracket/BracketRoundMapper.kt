/*
 * Splits one MatchRound into winner matches and the rest, arranges each group separately and joins
 * them, each non-empty group led by a marker item built only from a viewType.
 */
package com.velrotra.android.bracket

import com.velrotra.android.paging.PageSource
import com.velrotra.android.ui.more.tournaments.tournamentdetails.bracketplay.injection.BracketMatchItem
import com.velrotra.android.vo.response.MatchRound

class BracketRoundMapper(private val arrange: Repository.BracketArranger) :
    PageSource<MatchRound, List<BracketMatchItem>> {

    override fun transform(response: MatchRound): List<BracketMatchItem> {
        val winner = ArrayList<BracketMatchItem>()
        val loser = ArrayList<BracketMatchItem>()

        (response.matches ?: ArrayList()).forEach {
            val match = BracketMatchItem(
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

            // Only an exact "winner" goes to the first group; null or any other value, including a
            // different letter case, lands in loser.
            if (it.type == "winner") {
                winner.add(match)
            } else {
                loser.add(match)
            }
        }

        // Separate calls keep PairingArranger from pairing a winner with its neighbour from the
        // other group.
        @Suppress("UNCHECKED_CAST")
        val sortedWinner = arrange.arrange(winner) as ArrayList<BracketMatchItem>
        @Suppress("UNCHECKED_CAST")
        val sortedLoser = arrange.arrange(loser) as ArrayList<BracketMatchItem>

        if (sortedWinner.size > 0) {
            sortedWinner.add(0, BracketMatchItem(viewType = 1))
        }

        if (sortedLoser.size > 0) {
            sortedLoser.add(0, BracketMatchItem(viewType = 2))
        }

        // Example: three winner and two other matches give marker 1, three winners, marker 2, two
        // others, seven items in all.
        sortedWinner.addAll(sortedLoser)

        return sortedWinner
    }
}
