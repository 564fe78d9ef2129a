/*
 * Defines one row of the bracket match list for FastAdapter, either a match card when viewType is
 * 0 or a section header for any other viewType, with the layout chosen by the same value. The item
 * only holds constructor values. Its ViewHolder reads them through the getters each time a row is
 * bound, and unbindView clears the texts and line images afterwards. setRank writes the position
 * field, which bindView then uses to pick which bracket connector lines to draw beside the match.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.bracketplay.injection

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.velrotra.android.R
import com.velrotra.android.bracket.Repository
import com.velrotra.android.data.date.DateFormatHelper
import com.velrotra.android.paging.Item
import com.velrotra.android.util.isEven

/**
 * Every constructor value is optional, so header rows can be built from viewType alone and keep
 * null match data.
 */
class BracketMatchItem(
        private val matchId: Int? = null,
        private val participantId: Int? = null,
        private val teamOneName: String? = null,
        private val teamTwoName: String? = null,
        private val startTime: Int? = null,
        result: String? = null,
        private val team1Place: String? = null,
        private val court: String? = null,
        private val label: Int? = null,
        private val note: String? = null,
        private val viewType: Int = 0,
        private var position: Int = -1,
        private val seedOne: Int? = null,
        private val seedTwo: Int? = null
) : AbstractItem<BracketMatchItem.ViewHolder>(), Repository.BracketItem, Item {

    /**
     * Starts at -1 and changes only through setRank; bindView reads it to decide the connector
     * drawing.
     */
    public fun getPosition(): Int{
        return position
    }

    public fun getCourt(): String?{
        return court
    }

    public fun getPlace(): String?{
        return team1Place
    }

    public fun getMatchId(): Int?{
        return matchId
    }

    public fun getLabel(): Int?{
        return label
    }

    public fun getParticipantId(): Int?{
        return participantId
    }

    public fun getSeedOne(): Int?{
        return seedOne
    }

    public fun getSeedTwo(): Int?{
        return seedTwo
    }

    public fun getStartTime(): Int?{
        return startTime
    }

    public fun getTeamOneName(): String?{
        return teamOneName
    }

    public fun getTeamTwoName(): String?{
        return teamTwoName
    }

    public fun getNote(): String? {
        return note
    }

    public fun getViewType(): Int {
        return viewType
    }

    public override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    /**
     * Falls back to -1 when matchId is null, so every header row reports the same index.
     */
    public override val index: Int get(){
        return matchId ?: -1
    }

    /**
     * Returns the view type rather than a match identifier, so all match rows share key 0.
     */
    public override val key: Int get(){
        return viewType
    }

    /**
     * getRank and setRank touch different fields: getRank returns participantId (or -1 when null),
     * while setRank writes position.
     */
    public override fun getRank(): Int {
        return participantId ?: -1
    }

    public override val type: Int
        get() = viewType

    /**
     * Only viewType 0 gets the match layout; 1, 2 or any other value inflates the header layout.
     */
    public override val layoutRes: Int
        get() = if (viewType == 0)  R.layout.item_bracket_match else R.layout.item_header_bracket_match

    public override fun setRank(rank: Int) {
        position = rank;
    }

    /**
     * Views are looked up with findViewById on every bind and unbind, with no cached references.
     */
    public class ViewHolder(val containerView: View) : FastAdapter.ViewHolder<BracketMatchItem>(containerView) {
        public override fun bindView(item: BracketMatchItem, payloads: List<Any>) {
            val context = containerView.context
            // Match rows use the match layout ids below; any other type only has headerTitleText,
            // so the two branches must not mix ids.
            if (item.getViewType() == 0) {
                // Connector lines are drawn only when participantId is set; without it, all four
                // connector views are hidden below.
                if (item.getParticipantId() != null) {
                    // Each position branch sets all four connector views, so a recycled row keeps
                    // nothing from the item it showed before.
                    if (item.getPosition() == 0) {
                        containerView.findViewById<View>(R.id.pairConnector).setVisibility(View.GONE)
                        containerView.findViewById<View>(R.id.straightConnector).setVisibility(View.GONE)
                        containerView.findViewById<ImageView>(R.id.pairEndLine).setImageDrawable(null)
                        containerView.findViewById<ImageView>(R.id.pairStartLine).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_opponent_line))
                    } else if (item.getPosition() == 1) {
                        // Position 1 draws the end line and shows the pair connector, the reverse
                        // of position 0.
                        containerView.findViewById<ImageView>(R.id.pairEndLine).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_opponent_line))
                        containerView.findViewById<ImageView>(R.id.pairStartLine).setImageDrawable(null)
                        containerView.findViewById<View>(R.id.pairConnector).setVisibility(View.VISIBLE)
                        containerView.findViewById<View>(R.id.straightConnector).setVisibility(View.GONE)
                    } else if (item.getPosition() == 2) {
                        // Position 2 drops both short lines and shows only the straight connector.
                        containerView.findViewById<ImageView>(R.id.pairEndLine).setImageDrawable(null)
                        containerView.findViewById<ImageView>(R.id.pairStartLine).setImageDrawable(null)
                        containerView.findViewById<View>(R.id.straightConnector).setVisibility(View.VISIBLE)
                        containerView.findViewById<View>(R.id.pairConnector).setVisibility(View.GONE)
                    } else {
                        // Any other position, including the default -1, alternates by
                        // adapterPosition. For example, rows 4 and 5 get the start line with no
                        // connector and then the end line with the pair connector.
                        containerView.findViewById<View>(R.id.straightConnector).setVisibility(View.GONE)
                        if (adapterPosition.isEven) {
                            containerView.findViewById<ImageView>(R.id.pairEndLine).setImageDrawable(null)
                            containerView.findViewById<ImageView>(R.id.pairStartLine).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_opponent_line))
                            containerView.findViewById<View>(R.id.pairConnector).setVisibility(View.GONE)
                        } else {
                            containerView.findViewById<ImageView>(R.id.pairEndLine).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_opponent_line))
                            containerView.findViewById<ImageView>(R.id.pairStartLine).setImageDrawable(null)
                            containerView.findViewById<View>(R.id.pairConnector).setVisibility(View.VISIBLE)
                        }
                    }

                }else{
                    containerView.findViewById<View>(R.id.straightConnector).setVisibility(View.GONE)
                    containerView.findViewById<View>(R.id.pairConnector).setVisibility(View.GONE)
                    containerView.findViewById<ImageView>(R.id.pairStartLine).setImageDrawable(null)
                    containerView.findViewById<ImageView>(R.id.pairEndLine).setImageDrawable(null)
                }
                // A seed is shown with a trailing ")", so seed 3 reads "3)". A null seed sets
                // empty text so that a recycled row does not keep an old seed.
                if (item.getSeedOne() == null) {
                    containerView.findViewById<TextView>(R.id.seedOneText).setText("")
                } else {
                    containerView.findViewById<TextView>(R.id.seedOneText).setText(item.getSeedOne().toString() + ")")
                }
                if (item.getSeedTwo() == null) {
                    containerView.findViewById<TextView>(R.id.seedTwoText).setText("")
                } else {
                    containerView.findViewById<TextView>(R.id.seedTwoText).setText(item.getSeedTwo().toString() + ")")
                }
                containerView.findViewById<TextView>(R.id.teamOneNameText).setText(item.getTeamOneName())
                containerView.findViewById<TextView>(R.id.teamTwoNameText).setText(item.getTeamTwoName())
                // When startTime is null, the time and date texts are not set here and keep
                // whatever unbindView left. The time uses the string-resource pattern in "UTC",
                // while the date uses the two-argument formatDate with no zone given.
                item.getStartTime()?.let {
                    val dateFormatHelper = DateFormatHelper()

                    containerView.findViewById<TextView>(R.id.matchTimeText).setText(
                            dateFormatHelper.formatDate(
                                it,
                                context.getString(R.string.conversation_message_time_format),
                                "UTC"
                            )
                    )
                    containerView.findViewById<TextView>(R.id.matchDateText).setText(
                            dateFormatHelper.formatDate(
                                    it, "MM/dd"
                            )
                    )
                }
                // A null place or court is replaced by an empty string before it goes into the
                // format resource.
                containerView.findViewById<TextView>(R.id.placeCourtText).setText(context.getString(R.string.pool_play_match_place_court, item.getPlace() ?: "", item.getCourt() ?: ""))
                // A non-empty note takes precedence over the label. Otherwise the label number is
                // shown, or empty text when there is none.
                if (item.getNote().isNullOrEmpty()) {
                    containerView.findViewById<TextView>(R.id.matchLabelText).setText(
                            if (item.getLabel() != null)
                                item
                                        .getLabel().toString()
                            else
                                ""
                    );
                } else {
                    containerView.findViewById<TextView>(R.id.matchLabelText).setText(item.getNote());
                }
            } else {
                // viewType 1 shows the win header; every other non-zero type shows the loser
                // header.
                if (item.getViewType() == 1)
                    containerView.findViewById<TextView>(R.id.headerTitleText).setText(context.getString(R.string.tournament_bracket_win))
                else
                    containerView.findViewById<TextView>(R.id.headerTitleText).setText(context.getString(R.string.tournament_bracket_loser))
            }
        }

        /**
         * Connector visibility and seed texts are not reset here because bindView sets them on
         * every match bind.
         */
        public override fun unbindView(item: BracketMatchItem) {
            if (item.getViewType() == 0) {
                containerView.findViewById<TextView>(R.id.teamOneNameText).setText(null)
                containerView.findViewById<TextView>(R.id.teamTwoNameText).setText(null)
                containerView.findViewById<TextView>(R.id.placeCourtText).setText(null)
                containerView.findViewById<TextView>(R.id.matchResultText).setText(null)
                containerView.findViewById<TextView>(R.id.matchTimeText).setText(null)
                containerView.findViewById<TextView>(R.id.matchDateText).setText(null)
                containerView.findViewById<TextView>(R.id.matchLabelText).setText(null)
                containerView.findViewById<ImageView>(R.id.pairStartLine).setImageDrawable(null)
                containerView.findViewById<ImageView>(R.id.pairEndLine).setImageDrawable(null)
            } else {
                containerView.findViewById<TextView>(R.id.headerTitleText).setText(null)
            }
        }
    }
}
