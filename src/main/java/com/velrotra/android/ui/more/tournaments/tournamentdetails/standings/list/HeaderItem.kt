/*
 * List item for a section title row; its view holder writes the title into tvTitle.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.standings.list

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.paging.Item

class HeaderItem(val title: String) : Item {
    override val index: Int
        get() = -1

    /**
     * Key 9 is the value StandingsAdapter uses to detect headers and as its fallback view type;
     * every header shares index -1.
     */
    override val key: Int
        get() = 9

    class HeaderViewHolder(
            containerView: View
    ) : RecyclerView.ViewHolder(containerView) {

        fun bind(item: HeaderItem) {
            itemView.findViewById<TextView>(R.id.tvTitle).text = item.title
        }
    }
}
