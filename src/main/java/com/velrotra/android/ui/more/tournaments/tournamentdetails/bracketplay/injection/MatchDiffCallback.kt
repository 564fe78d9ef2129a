/*
 * Tells FastAdapter's diff how to compare bracket rows: rows are the same item when their matchIds
 * match, and their contents are equal when the view type, team names, start time, court and place
 * all match. The change payload is always true.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.bracketplay.injection

import com.mikepenz.fastadapter.diff.DiffCallback

class MatchDiffCallback : DiffCallback<BracketMatchItem> {
    override fun getChangePayload(
        oldItem: BracketMatchItem,
        oldItemPosition: Int,
        newItem: BracketMatchItem,
        newItemPosition: Int
    ): Any? {
        return true
    }
    /**
     * All rows with a null matchId, such as headers, count as the same item.
     */
    override fun areItemsTheSame(oldItem: BracketMatchItem, newItem: BracketMatchItem): Boolean {
        return oldItem.getMatchId() == newItem.getMatchId()
    }

    override fun areContentsTheSame(oldItem: BracketMatchItem, newItem: BracketMatchItem): Boolean {
        return oldItem.getViewType() == newItem.getViewType() &&
                oldItem.getTeamOneName() == newItem.getTeamOneName() &&
                oldItem.getTeamTwoName() == newItem.getTeamTwoName() &&
                oldItem.getStartTime() == newItem.getStartTime() &&
                oldItem.getCourt() == newItem.getCourt() &&
                oldItem.getPlace() == newItem.getPlace()
    }
}
