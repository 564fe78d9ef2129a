/*
 * Binds one row of the team stats list, choosing what to fill by the item's key. Titles and
 * categories set one text, measurable and season/career rows set their values and an alternating
 * row background, and link rows set name, URL and a click listener. Views are found through
 * containerView, so each branch only works with the layout the adapter inflated for that same key.
 * An item whose class does not match its key returns early and leaves the row unchanged.
 */
package com.velrotra.android.ui.teamprofile.stats.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.paging.Item
import com.velrotra.android.ui.teamprofile.stats.adapter.model.CategoryItem
import com.velrotra.android.ui.teamprofile.stats.adapter.model.LinkItem
import com.velrotra.android.ui.teamprofile.stats.adapter.model.MeasurableItem
import com.velrotra.android.ui.teamprofile.stats.adapter.model.SeasonCareerItem
import com.velrotra.android.ui.teamprofile.stats.adapter.model.TitleItem
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_team_stats_link.*
import kotlinx.android.synthetic.main.item_team_stats_measurable.*
import kotlinx.android.synthetic.main.item_team_stats_season_career.*
import kotlinx.android.synthetic.main.item_team_stats_season_career_category.*
import kotlinx.android.synthetic.main.item_team_stats_title.*

class StatsViewHolder(override val containerView: View): LayoutContainer,
        RecyclerView.ViewHolder(containerView) {

    // linkListener is used only by the link branch. For the status key, and for any key without a
    // branch such as TYPE_SEASON_CAREER_TITLE, nothing is bound and the inflated layout shows as
    // it is.
    fun bind(item: Item, linkListener: View.OnClickListener?) {
        when (item.key) {
            TYPE_STATUS -> {

            }
            TYPE_TITLE -> {
                val titleItem = item as? TitleItem ?: return
                teamStatsTitle.text = titleItem.title
            }
            TYPE_MEASURABLE -> {
                val measuItem = item as? MeasurableItem ?: return
                teamStatsMeasureName.text = measuItem.name
                teamStatsMeasureValue.text = measuItem.measureValue
                // Alternating row background by position
                containerView.apply {
                    // Even positions hide the background with INVISIBLE, which keeps its space,
                    // and odd ones show it: position 0 is plain, 1 shaded, 2 plain.
                    if ((item).position % 2 == 0) teamStatsEvenMeasureRowBkg.visibility = View.INVISIBLE
                    else teamStatsEvenMeasureRowBkg.visibility = View.VISIBLE
                }
            }
            TYPE_SEASON_CAREER -> {
                val seasonCareerItem = item as? SeasonCareerItem ?: return
                teamStatsSeasonCareerName.text = seasonCareerItem.name
                teamStatsSeasonValue.text = seasonCareerItem.seasonValue
                teamStatsCareerValue.text = seasonCareerItem.careerValue

                containerView.apply {
                    if (seasonCareerItem.position % 2 == 0) teamStatsEvenSeasonCareerRowBkg.visibility = View.INVISIBLE
                    else teamStatsEvenSeasonCareerRowBkg.visibility = View.VISIBLE
                }
            }
            TYPE_LINK -> {
                val linkItem = item as? LinkItem ?: return
                teamStatsLinkUrl.text = linkItem.url
                teamStatsLinkName.text = linkItem.name
                teamStatsLinkUrl.setOnClickListener(linkListener)
                containerView.apply {
                    // Link rows use the opposite parity to measurable and season/career rows:
                    // position 0 shows the background and 1 hides it.
                    if (linkItem.position % 2 == 0) teamStatsEvenRowBkg.visibility = View.VISIBLE
                    else teamStatsEvenRowBkg.visibility = View.INVISIBLE
                }
            }
            TYPE_SEASON_CAREER_CATEGORY -> {
                val categoryItem = item as? CategoryItem ?: return
                teamStatsCategory.text = categoryItem.category

            }
        }
    }
}
