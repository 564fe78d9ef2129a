/*
 * Renders one match row: two team names, each prefixed by its rank through a format string when a
 * rank exists, plus description and time text taken as already formatted from ScheduleMatch.
 * unbindView blanks all four text views, so a recycled row shows no stale text before its next
 * bind.
 */
package com.velrotra.android.ui.more.tournaments.schedule

import android.view.View
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.velrotra.android.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_schedule_match.*

/**
 * Item that displays information about match in schedule.
 */
class ScheduleMatchItem(
    private val match: ScheduleMatch
) : AbstractItem<ScheduleMatchItem.ScheduleMatchViewHolder>() {

    // View type id that distinguishes match rows from other item kinds in a shared adapter.
    override val type: Int
        get() = R.id.scheduleMatchItem

    override fun getViewHolder(v: View): ScheduleMatchViewHolder = ScheduleMatchViewHolder(v)

    override val layoutRes: Int
        get() = R.layout.item_schedule_match

    class ScheduleMatchViewHolder(
        override val containerView: View
    ) : FastAdapter.ViewHolder<ScheduleMatchItem>(containerView), LayoutContainer {

        override fun bindView(item: ScheduleMatchItem, payloads: List<Any>) {
            // Inside with(containerView), context is the row view's context, used to resolve the
            // format string.
            with(containerView) {
                val context = context
                val match = item.match

                val rankA = match.rankA
                val rankB = match.rankB
                val firstTeamName = match.firstTeamName
                val nextTeamName = match.nextTeamName

                // A null rank shows the bare name. Otherwise the format string receives the rank
                // and then the name, so a rank of 3 and a team name fill its two slots in that
                // order.
                firstTeamNameTextView.text = if (rankA != null) {
                    context.getString(
                        R.string.my_schedule_opponent_format,
                        rankA,
                        firstTeamName
                    )
                } else {
                    firstTeamName
                }

                nextTeamNameTextView.text = if (rankB != null) {
                    context.getString(
                        R.string.my_schedule_opponent_format,
                        rankB,
                        nextTeamName
                    )
                } else {
                    nextTeamName
                }

                descriptionTextView.text = match.description
                timeTextView.text = match.time
            }
        }

        override fun unbindView(item: ScheduleMatchItem) {
            firstTeamNameTextView.text = null
            nextTeamNameTextView.text = null
            descriptionTextView.text = null
            timeTextView.text = null
        }
    }
}
