/*
 * Turns a standings response into one flat list for display. For each pool it emits a header item
 * followed by that pool's opponent rows. Each result is first labelled "division - group" using
 * the division list given to the constructor. Results are then grouped by their comparison key,
 * and the keys are sorted by the part before the first hyphen, then by the part after the last
 * hyphen.
 */
package com.velrotra.android.standings

import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.ui.more.tournaments.tournamentdetails.standings.list.HeaderItem
import com.velrotra.android.ui.more.tournaments.tournamentdetails.standings.list.OpponentItem
import com.velrotra.android.vo.response.DivisionData
import com.velrotra.android.vo.response.StandingsResponse

class PoolGrouper(private val pools: List<DivisionData>?): PageSource<StandingsResponse, List<Item>>{


    override fun transform(response: StandingsResponse): List<Item> {

        // Indexes divisions by id so that each result can find its division name.
        val groups = pools?.groupBy {it.id}

        val opponentStandings = response.results.map {
            val divisionName = groups?.get(it.divisionID)?.first()?.name
            // A result whose division is not found gets the text "null" in place of the name.
            OpponentItem(it, "$divisionName - ${it.groupName}")
        }

        // groupBy keeps keys and rows in first-seen order, so rows inside a pool keep the response
        // order.
        val labeledGroups = opponentStandings.groupBy { it.compareString }

        // Sorted by division name first, then by group name
        val keys = labeledGroups.keys
        val sortedKeys = keys.sortedWith(FallbackKeyComparator(FirstKeyComparator()))

        val poolItems = mutableListOf<Item>()

        for(pool in sortedKeys){
            val poolData = labeledGroups.get(pool)
            val parts = pool.split("-")
            // Keys without a hyphen get no header, and their rows are left out of the output.
            if(poolData != null && parts.size >= 2){
                poolItems.add(HeaderItem(pool))
                // Rows are rebuilt with an empty label and their position inside the pool,
                // starting at 0.
                poolData.forEachIndexed { index, opponentItem ->
                    poolItems.add(OpponentItem(opponentItem.opponent, "", index))
                }
            }
        }

        return poolItems

    }


    class FirstKeyComparator : Comparator<String>{
        override fun compare(o1: String, o2: String): Int {
            // Compares only the trimmed text before the first hyphen, so "U14 - B" and "U14 - A"
            // tie here.
            return compareValues(o1.split("-").first().trim(), o2.split("-").first().trim())
        }
    }

    class FallbackKeyComparator(private val comparator: Comparator<String>): Comparator<String>{
        override fun compare(o1: String, o2: String): Int {
            val result = comparator.compare(o1, o2)
            return if(result == 0){
                // Ties are broken by the trimmed text after the last hyphen, so "U14 - A" sorts
                // before "U14 - B".
                compareValues(o1.split("-").last().trim(), o2.split("-").last().trim())
            }else {
                result
            }
        }
    }


}
