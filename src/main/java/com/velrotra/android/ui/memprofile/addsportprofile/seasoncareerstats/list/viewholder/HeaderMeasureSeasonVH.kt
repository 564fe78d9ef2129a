/*
 * Binds the header row of the season and career stats editor. It wires a not-played checkbox that
 * writes back to the item and forwards the change to listener2, and a title made from the sport
 * name. It also sets two info icons that open a tooltip and a message about the minimum number of
 * stats. Views come from a per-holder id cache. One tooltip reference per holder lets a new tap
 * dismiss the previous tooltip, and hiding clears the reference.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.velrotra.android.R
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.model.HeaderMeasureSeasonItemData
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.model.MeasureSeasonItem
import com.velrotra.android.widget.sportprofile.SPHeaderView
import com.velrotra.android.widget.tooltip.Tooltip
import com.velrotra.android.widget.tooltip.TooltipConfig

class HeaderMeasureSeasonVH(val containerView:View): SeasonStatsViewHolder(containerView) {
    override fun bind(
        itemData: MeasureSeasonItem,
        listener2: View.OnClickListener?,
        callback2: ((Int, SeasonStatsViewHolder) -> Unit)?
    ) {
        val item = itemData as? HeaderMeasureSeasonItemData ?: return

        (findViewCached(R.id.cbNotPlay)  as AppCompatCheckBox).apply {
            // The listener is removed before isChecked is restored, so rebinding does not call
            // setCheckNotPlay or fire listener2 as if the user had toggled the box.
            setOnCheckedChangeListener(null)
            isChecked = item.isCheckNotPlay()
            setOnCheckedChangeListener{buttonView, isChecked ->
                item.setCheckNotPlay(isChecked)
                // The checkbox itself is passed as the clicked view.
                listener2?.onClick(buttonView)
            }
        }

        (findViewCached(R.id.tvEditStatsTitle) as TextView).apply {
            // For example, sportName "Tennis" gives "Tennis " followed by the edit_stats string.
            val content = "${item.sportName} ${containerView.context.getString(R.string.edit_stats)}"
            text = content
        }

        // Shared by both info icons. The anchor is the icon that was tapped, because any id other
        // than ivInfoSeason falls back to ivInfoCareer.
        val onClick = View.OnClickListener { viewTiggered ->
            tooltip?.dismiss()
            val text = containerView.context.getText(R.string.edit_sport_profile_info_season_stats)
            val builder = Tooltip.TooltipBuilder(containerView.context)
            val div = findViewCached(if(viewTiggered.id == R.id.ivInfoSeason) R.id.ivInfoSeason else R.id.ivInfoCareer)
            builder.anchor(div as ImageView, 0, 0, false)
            builder.text(text)
            builder.styleId(R.style.ToolTipAltStyle)
            // Caps the tooltip at half the screen width, for example 540 px on a display 1080 px
            // wide.
            builder.maxWidth(containerView.context.resources.displayMetrics.widthPixels/2)
            builder.arrow(true)
            builder.config(getDefaultBuilder())
            builder.overlay(true)
            tooltip = builder.create()
            tooltip?.run {
                // Dropping the reference once hidden makes the next tap's dismiss call a no-op on
                // null.
                doOnHidden{
                    tooltip = null
                }
                doOnFailure {  }
                doOnShown {  }
                show(viewTiggered, Tooltip.Gravity.TOP, true)
            }
        }
        (findViewCached(R.id.ivInfoCareer)  as ImageView).setOnClickListener(onClick)
        (findViewCached(R.id.ivInfoSeason)  as ImageView).setOnClickListener(onClick)

        (findViewCached(R.id.headerSeasonStats) as SPHeaderView).apply {
            setTextToolTip(containerView.context.getString(R.string.edit_sport_profile_enter_minimum_at_least_2_stats))
        }

        // numberInputAtLeast fills the format argument of the string resource.
        val msg = containerView.context.getString(R.string.edit_sport_profile_enter_at_least_2_stats, item.numberInputAtLeast)
        (findViewCached(R.id.tvEnterAtLeast) as TextView).text = msg
    }

    /**
     * Holds only the most recently created tooltip, replaced on each icon tap.
     */
    private var tooltip:Tooltip? = null
    /**
     * Builds the touch config given to every tooltip created in the info-icon handler.
     */
    private fun getDefaultBuilder(): TooltipConfig {
        val tooltipConfig = TooltipConfig.TooltipConfigBuilder()
        tooltipConfig.insideConsume(false)
        tooltipConfig.outsideConsume(true)
        tooltipConfig.outsideDismiss(true)
        return tooltipConfig.build()
    }
    val `_$_findViewCache`: MutableMap<Int, View> = mutableMapOf()

    // Finds a view inside the container, caching it by id once found
    fun findViewCached(id: Int): View? {
        return `_$_findViewCache`.getOrPut(id, {containerView.findViewById(id) ?: return null})
    }
}
