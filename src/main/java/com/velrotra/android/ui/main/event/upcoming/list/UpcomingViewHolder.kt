/*
 * Finds the event row's views once per holder. Each bind then fills them from an EventItem and
 * makes the whole row clickable.
 */
package com.velrotra.android.ui.main.event.upcoming.list

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R

class UpcomingViewHolder(view: View): RecyclerView.ViewHolder(view) {

    private val titleView: TextView = view.findViewById(R.id.tvTitleEvent)
    private val locationView: TextView = view.findViewById(R.id.tvLocation)
    private val timeView: TextView = view.findViewById(R.id.tvTime)
    private val rootLayout: ConstraintLayout = view.findViewById(R.id.rootItem)

    fun bind(item: EventItem, listener: View.OnClickListener) {
        // Both branches set visibility because holders are recycled: a row hidden for an empty
        // time must show again when it is reused for an item that has one.
        if (TextUtils.isEmpty(item.time)) timeView.visibility = View.GONE else {
            timeView.visibility = View.VISIBLE
            timeView.text = item.time
        }

        titleView.text = item.title
        locationView.text = item.location

        rootLayout.setOnClickListener(listener)
    }
}
