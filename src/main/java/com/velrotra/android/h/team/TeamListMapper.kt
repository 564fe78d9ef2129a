/*
 * Turns a team list response into dropdown items sorted by team name, each keyed by the team id
 * and carrying its TeamData as payload, then optionally narrows them with a search filter.
 */
package com.velrotra.android.h.team

import com.velrotra.android.search.SearchFilter
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.vo.response.TeamData
import com.velrotra.android.vo.response.TeamListResponse
import com.velrotra.android.widget.spiner.dropbox.DROPBOX_ITEM_SINGLE_VIEW_TYPE
import com.velrotra.android.widget.spiner.dropbox.DropboxItem

class TeamListMapper(private val optionFilter: SearchFilter<DropboxItem>?)
    : PageSource<TeamListResponse, List<Item>> {

    /**
     * Orders teams by name with compareValues, which ranks null names before non-null ones.
     */
    class TeamNameSorter : Comparator<TeamData> {
        override fun compare(o: TeamData, o1: TeamData): Int {
            return compareValues(o.name, o1.name)
        }
    }

    override fun transform(response: TeamListResponse): List<Item> {
        val items = response.data?.sortedWith(TeamNameSorter())
            ?.map { team -> DropboxItem(DROPBOX_ITEM_SINGLE_VIEW_TYPE,
                text = team.name,
                keyText = team.iD.toString(),
                payload = team)}
            ?: ArrayList()
        // With no filter, the sorted list is returned as is, and null response data yields an
        // empty list.
        return optionFilter?.filter(items) ?: items
    }

}
