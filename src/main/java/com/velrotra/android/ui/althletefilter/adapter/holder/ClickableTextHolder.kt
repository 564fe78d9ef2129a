/*
 * Row holder whose binding only attaches the supplied click listener to its action text, reading
 * nothing from the item.
 */
package com.velrotra.android.ui.althletefilter.adapter.holder

import android.view.View
import android.widget.TextView
import com.velrotra.android.R
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.MeasureItem

class ClickableTextHolder (
    val containerView: View
) : BaseFilterHolder(containerView){
    override fun bind(
        item: MeasureItem,
        position: Int,
        listener: View.OnClickListener?,
        callback: (() -> Unit)? ,
    ) {
        // A null listener clears any earlier one.
        containerView.findViewById<TextView>(R.id.actionText).setOnClickListener(listener)

    }
}
