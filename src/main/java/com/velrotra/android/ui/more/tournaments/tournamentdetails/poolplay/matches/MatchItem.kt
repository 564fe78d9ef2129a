/*
 * Binds one Match into a row of the pool-play match list shown by FastAdapter. The item only holds
 * the match. Its nested ViewHolder reads it in bindView to fill in team names with an optional
 * rank, the scores, a UTC start time, the place and court, an attending badge and a final-status
 * label. When the row is recycled, unbindView clears the name, score and time texts.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matches

import android.view.View
import android.widget.TextView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.velrotra.android.R
import com.velrotra.android.vo.response.Match
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class MatchItem(val match: Match) : AbstractItem<MatchItem.ViewHolder>() {
    /**
     * The type reuses the R.id.matchItem id so FastAdapter can tell this kind of row apart from
     * others, and layoutRes names the layout it inflates for the row.
     */
    override val type: Int get() = R.id.matchItem

    override val layoutRes: Int get() = R.layout.item_match

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)

    class ViewHolder(containerView: View) : FastAdapter.ViewHolder<MatchItem>(containerView) {

        override fun bindView(item: MatchItem, payloads: List<Any>) {

            val context = itemView.context

            val match = item.match

            val opponent1 = match.opponent1
            val opponent2 = match.opponent2

            // A name is written only when both the opponent and its teamName are non-null. With
            // rank 3 and name A, the rank format resource is filled with 3 and A; with no rank,
            // just A is shown.
            opponent1?.let { v1 -> v1.teamName?.let { name1 ->
                itemView.findViewById<TextView>(R.id.textViewTeamName1).text = v1.rank?.let { rank ->
                    context.getString(R.string.detail_match_format_rank, rank, name1)
                } ?: name1
            } }

            opponent2?.let { v2 -> v2.teamName?.let { name2 ->
                itemView.findViewById<TextView>(R.id.textViewTeamName2).text = v2.rank?.let { rank ->
                    context.getString(R.string.detail_match_format_rank, rank, name2)
                } ?: name2
            } }

            opponent1?.let { v1 -> v1.scores?.toInt()?.let { score1 ->
                itemView.findViewById<TextView>(R.id.textViewScore1).text = "$score1"
            } }

            opponent2?.let { v2 -> v2.scores?.toInt()?.let { score2 ->
                itemView.findViewById<TextView>(R.id.textViewScore2).text = "$score2"
            } }

            // startAt is treated as seconds and multiplied by 1000L to get Joda's milliseconds, so
            // 90 becomes 90000 ms. The time is shown as UTC wall time, using the pattern in the
            // conversation_message_time_format resource.
            match.startAt?.toInt()?.let { startAt ->
                itemView.findViewById<TextView>(R.id.textViewTime).text = DateTime(startAt * 1000L).withZone(DateTimeZone.UTC).toLocalDateTime().toString(context.getString(R.string.conversation_message_time_format))
            }

            itemView.findViewById<TextView>(R.id.textViewPlaceCourt).text = context.getString(R.string.pool_play_match_place_court, match.location, match.court)

            // Both branches set the text and the drawable, so a recycled row never keeps the badge
            // from a previous match.
            if (match.isAttending) {
                itemView.findViewById<TextView>(R.id.textViewAttending).text = context.getText(R.string.pool_play_match_attending)
                itemView.findViewById<TextView>(R.id.textViewAttending).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_success, 0, 0, 0)
            }
            else {
                itemView.findViewById<TextView>(R.id.textViewAttending).text = ""
                itemView.findViewById<TextView>(R.id.textViewAttending).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }

            // Only the exact status "f" shows the final label; any other value, including null,
            // blanks the field.
            if (match.status == "f") {
                itemView.findViewById<TextView>(R.id.textViewStatus).text = context.getString(R.string.pool_play_match_final)
            }
            else {
                itemView.findViewById<TextView>(R.id.textViewStatus).text = ""
            }
        }

        // Resets the texts that bindView fills only when data is present, so a recycled row does
        // not show a stale name, score or time when the next match lacks them.
        override fun unbindView(item: MatchItem) {
            itemView.findViewById<TextView>(R.id.textViewTeamName1).text = null
            itemView.findViewById<TextView>(R.id.textViewTeamName2).text = null
            itemView.findViewById<TextView>(R.id.textViewScore1).text = null
            itemView.findViewById<TextView>(R.id.textViewScore2).text = null
            itemView.findViewById<TextView>(R.id.textViewTime).text = null
        }
    }
}
