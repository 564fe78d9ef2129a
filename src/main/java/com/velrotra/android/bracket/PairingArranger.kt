package com.velrotra.android.bracket

/**
 * Implementation for Pairing Arrangement.
 * Adjacent items with the same rank form a pair: the first gets 0, the second 1,
 * and an item without a partner gets 2.
 */
class PairingArranger : Repository.BracketArranger {

    /**
     * Mutates ranks in place and returns the same list; only empty input gets a new list. Example:
     * ranks [3,3,4] become [0,1,2], and [3,4,4] become [2,0,1].
     */
    override fun arrange(sortList: List<Repository.BracketItem>): List<Repository.BracketItem> {
        if (sortList.isEmpty()) {
            return ArrayList()
        }

        val sortListSize = sortList.size
        var i = 0
        while (i < sortListSize) {
            val next = i.plus(1)

            if (next < sortListSize) {
                //Pair with the next item
                if (sortList[i].getRank() == sortList[next].getRank()) {
                    sortList[i].setRank(0)
                    sortList[next].setRank(1)
                    i = i.plus(2)

                } else {
                    sortList[i].setRank(2)
                    i++
                }
            } else {
                //Last item
                sortList[sortListSize - 1].setRank(2)
                break
            }
        }
        return sortList
    }
}
