/*
 * Common parent of the row holders, so one adapter can call bind on any row; the default bind
 * leaves the row unchanged.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.MeasureItem

open class BaseItemHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Subclasses check the item's concrete type themselves.
     */
    open fun bind(
        itemData: MeasureItem,
        position: Int,
        listener: View.OnClickListener?,
        onItemBound: ((index: Int, holder: BaseItemHolder) -> Unit)?,
    ) {

    }
}
