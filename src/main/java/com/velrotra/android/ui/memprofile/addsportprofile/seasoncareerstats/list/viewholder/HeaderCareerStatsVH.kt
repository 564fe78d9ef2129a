/*
 * Binds a label-only row of the season and career stats list by writing the item's label into its
 * tvLabel view, with found views cached by id.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.viewholder

import android.view.View
import android.widget.TextView
import com.velrotra.android.R
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.model.LabelMeasureSeasonItemData
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.model.MeasureSeasonItem

class HeaderCareerStatsVH(val containerView:View): SeasonStatsViewHolder(containerView) {
    override fun bind(itemData: MeasureSeasonItem,listener: View.OnClickListener?, callback2: ((Int, SeasonStatsViewHolder) -> Unit)?) {
        // Items of any other type are ignored, leaving the views as they were last bound.
        val item = itemData as? LabelMeasureSeasonItemData ?: return
        (findViewCached(R.id.tvLabel) as TextView).text = item.label
    }

    val `_$_findViewCache`: MutableMap<Int, View> = mutableMapOf()

    // Finds a view inside the container, caching it by id once found
    fun findViewCached(id: Int): View? {
        // When findViewById gives null, the return exits with null before getOrPut stores
        // anything, so a missing id is searched again on the next call.
        return `_$_findViewCache`.getOrPut(id, {containerView.findViewById(id) ?: return null})
    }
}
