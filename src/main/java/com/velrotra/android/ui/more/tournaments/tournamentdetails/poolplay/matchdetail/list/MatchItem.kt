/*
 * Holds one match's display values as mutable fields and binds them into the match header row.
 * MatchViewHolder.bind copies the strings into text views and shows or hides the per-team scores
 * by playersEnabled. It styles the attend button from status and attending, and gives one shared
 * click listener to the filter, attend and add-note views. It then hands the players to a nested
 * horizontal PlayerAdapter. That adapter is created on a holder's first bind; later binds only
 * swap its list.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail.list

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail.list.MatchDetailAdapter.DetailItem
import com.velrotra.android.widget.picker.RollingPickerDialog.PickerOption

class MatchItem : DetailItem {
    var team1Name: String? = null

    var team2Name: String? = null
    
    var score1: String? = null

    var score2: String? = null

    var points1: String? = null

    var points2: String? = null

    var total: String? = null

    var attending: Boolean? = null

    /**
     * bind only tests for 4 and 7, so the default -1 gets the attend or attending style.
     */
    var status = -1

    /**
     * Shown as the filter label. MatchDetailAdapter later reads the same text back from the view
     * when it is clicked.
     */
    var filterText = ""

    /**
     * A null list makes setupPlayers return early, leaving whatever players the holder last
     * showed.
     */
    var players: List<PlayerItem>? = null

    var pickers: List<PickerOption>? = null

    var matchUpdate: String? = null

    var division: String? = null

    var lastUpdate: String? = null

    fun setNote(note: String?) {
    }

    class MatchViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val context = itemView.context

        private val matchUpdateView = itemView.findViewById<TextView>(R.id.tvMatchUpdate)
        private val divisionView = itemView.findViewById<TextView>(R.id.tvDivision)
        private val lastUpdateView = itemView.findViewById<TextView>(R.id.tvLastUpdate)

        private val team1View = itemView.findViewById<TextView>(R.id.tvTeam1)
        private val score1View = itemView.findViewById<TextView>(R.id.tvScoreTeam1)

        private val team2View = itemView.findViewById<TextView>(R.id.tvTeam2)
        private val score2View = itemView.findViewById<TextView>(R.id.tvScoreTeam2)

        private val points1View = itemView.findViewById<TextView>(R.id.tvScore1)
        private val points2View = itemView.findViewById<TextView>(R.id.tvScore2)
        private val totalView = itemView.findViewById<TextView>(R.id.tvTotalSport)

        private val attendView = itemView.findViewById<TextView>(R.id.tvAttending)
        private val playersView = itemView.findViewById<RecyclerView>(R.id.rcvPlayers)
        private val filterView = itemView.findViewById<TextView>(R.id.tvFilterPlayer)
        private val addNoteView = itemView.findViewById<TextView>(R.id.tvAddNote)

        /**
         * On a recycled holder with a null list, the previous player row stays visible. If an
         * adapter already exists, only the list is replaced, so the playerListener from the first
         * bind keeps receiving clicks.
         */
        private fun setupPlayers(list: List<PlayerItem>?, playerListener: PlayerAdapter.PlayerListener, viewPool: RecyclerView.RecycledViewPool) {
            if (list == null) return
            if (playersView.adapter != null) {
                (playersView.adapter as PlayerAdapter).list = list
                playersView.adapter?.notifyDataSetChanged()

            } else {
                // First bind on this holder: a horizontal layout, the pool shared by
                // MatchDetailAdapter, and a new PlayerAdapter.
                playersView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                playersView.setRecycledViewPool(viewPool)
                playersView.adapter = PlayerAdapter(list, playerListener)
            }
        }

        fun bind(
            item: DetailItem,
            viewPool: RecyclerView.RecycledViewPool,
            listener: View.OnClickListener,
            playerListener: PlayerAdapter.PlayerListener,
            playersEnabled: Boolean
        ) {
            if (item is MatchItem) {
                matchUpdateView.text = item.matchUpdate

                divisionView.text = item.division

                lastUpdateView.text = item.lastUpdate

                team1View.text = item.team1Name
                // With players enabled the per-team score views are hidden and their text is left
                // as it was.
                if (playersEnabled) {
                    score1View.visibility = View.GONE
                    score2View.visibility = View.GONE
                } else {
                    score1View.visibility = View.VISIBLE
                    score2View.visibility = View.VISIBLE
                    score1View.text = item.score1
                    score2View.text = item.score2
                }

                team2View.text = item.team2Name
                points1View.text = item.points1
                points2View.text = item.points2

                totalView.text = item.total

                filterView.text = item.filterText
                // The filter, attend and add-note views share one listener; MatchDetailAdapter
                // tells them apart by view id.
                filterView.setOnClickListener(listener)

                attendView.setOnClickListener(listener)
                addNoteView.setOnClickListener(listener)
                // statuses 4 and 7 show the edit-score action instead of attend
                if (item.status != 4 && item.status != 7) {

                    // A null attending is styled the same as false.
                    if (item.attending == true) {
                        attendView.text = context.getString(R.string.detail_match_attending)
                        attendView.setBackgroundResource(R.drawable.ripple_red_bg)
                        attendView.setTextColor(ContextCompat.getColor(context, R.color.white))
                    } else {
                        attendView.text = context.getString(R.string.detail_match_attend)
                        attendView.setBackgroundResource(R.drawable.ripple_red_border)
                        attendView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    }

                } else {
                    // The edit-score label uses the not-attending style. Its clicks still arrive
                    // with the tvAttending id and so reach onAttendClick.
                    attendView.text = context.getString(R.string.detail_match_edit_score)
                    attendView.setBackgroundResource(R.drawable.ripple_red_border)
                    attendView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                }
                setupPlayers(item.players, playerListener, viewPool)
            }
        }
    }

    /**
     * Defaults to 0. It can be reassigned, unlike the getter-only sortOrder of the other row
     * kinds.
     */
    override var sortOrder: Int = 0

    override val type: Int
        get() = R.id.matchDetailItem
}
