/*
 * List item for one team's standings row, wrapping an Opponent together with a compare string and
 * a list position. Its view holder fills each stat TextView, showing "0" wherever a count is null,
 * and derives the score difference itself. It shows a clickable bracket label only when bracket
 * names exist, and picks the row background from the position. The click listener passed to bind
 * comes from StandingsAdapter, which reacts only to taps whose view id is tvBracket.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.standings.list

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.paging.Item
import com.velrotra.android.util.isEven
import com.velrotra.android.util.underline
import com.velrotra.android.vo.response.Opponent

/**
 * position defaults to 0, so rows built without it all get the background chosen for an even
 * position; index is the opponent's iD.
 */
class OpponentItem(val opponent: Opponent, val compareString: String, val position: Int = 0) : Item {

    override val index: Int
        get() = opponent.iD

    /**
     * Key 10 is the view type that StandingsAdapter.onCreateViewHolder maps to the item_standing
     * layout.
     */
    override val key: Int
        get() = 10

    class OpponentViewHolder(
            containerView: View
    ) : RecyclerView.ViewHolder(containerView) {

        fun bind(item: OpponentItem, listener: View.OnClickListener) {
            val opponent = item.opponent
            val context = this.itemView.context
            itemView.findViewById<TextView>(R.id.tvTies).text = if (opponent.ties != null) opponent.ties.toString() else "0"
            if (opponent.rank != null) {
                itemView.findViewById<TextView>(R.id.tvRank).text = opponent.rank.toString()
            }else{
                itemView.findViewById<TextView>(R.id.tvRank).text = "0"
            }

            itemView.findViewById<TextView>(R.id.tvTeamName).text = opponent.teamName
            itemView.findViewById<TextView>(R.id.tvWins).text = if (opponent.wins != null) opponent.wins.toString() else "0"
            itemView.findViewById<TextView>(R.id.tvLosses).text = if (opponent.losses != null) opponent.losses.toString() else "0"
            itemView.findViewById<TextView>(R.id.tvPoints).text = if (opponent.points != null) opponent.points.toString() else "0"
            itemView.findViewById<TextView>(R.id.tvPosScores).text = if (opponent.posScores != null) opponent.posScores.toString() else "0"
            itemView.findViewById<TextView>(R.id.tvNegScores).text = if (opponent.negScores != null) opponent.negScores.toString() else "0"
            // Missing scores count as 0 here, so posScores 12 with negScores null shows 12.
            itemView.findViewById<TextView>(R.id.tvScoreDifference).text = ((opponent.posScores
                    ?: 0) - (opponent.negScores ?: 0)).toString()

            if (opponent.bracketNames == null || opponent.bracketNames.isEmpty()) {
                // INVISIBLE rather than GONE keeps the label's space in the layout; an empty
                // string is treated the same as null.
                itemView.findViewById<TextView>(R.id.tvBracket).visibility = View.INVISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.tvBracket).apply {
                    visibility = View.VISIBLE
                    underline()
                    text = opponent.bracketNames
                    // Every bind sets the listener again, replacing whatever a recycled view held
                    // before.
                    setOnClickListener(listener)
                }
            }

            // Picks bg_dark_4 when position isEven and bg_dark_1 otherwise.
            itemView.findViewById<ConstraintLayout>(R.id.clContainer).background = if (item.position.isEven) context.getDrawable(R.color.bg_dark_4) else context.getDrawable(R.color.bg_dark_1)
        }
    }
}
