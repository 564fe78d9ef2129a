/*
 * Base view holder for filter list rows; its bind does nothing until a row type overrides it.
 */
package com.velrotra.android.ui.althletefilter.adapter.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.MeasureItem

open class BaseFilterHolder(v: View) : RecyclerView.ViewHolder(v) {

    /**
     * Overrides inherit these null defaults.
     */
    open fun bind(
        item: MeasureItem,
        position: Int,
        listener: View.OnClickListener? = null,
        callback: (() -> Unit)? = null
    ){
    }

}
