/*
 * Base view holder for the season and career stats list, where each row type overrides bind and
 * the default bind does nothing.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.model.MeasureSeasonItem

open class SeasonStatsViewHolder(v: View): RecyclerView.ViewHolder(v) {

    /**
     * listener and callback2 are nullable, so overrides must cope with either being absent.
     */
    open fun bind(itemData:MeasureSeasonItem, listener: View.OnClickListener?, callback2: ((Int, SeasonStatsViewHolder) -> Unit)?){}
}
