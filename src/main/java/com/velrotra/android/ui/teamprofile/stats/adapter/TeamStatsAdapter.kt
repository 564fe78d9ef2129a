/*
 * Shows a fixed list of stats items in a RecyclerView, using each item's key as the view type, so
 * onCreateViewHolder inflates the matching layout and StatsViewHolder.bind fills it. Link rows get
 * a click listener that forwards the row's URL to the OnLinkClickListener set through setListener.
 * The list is given once in the constructor and is not changed here.
 */
package com.velrotra.android.ui.teamprofile.stats.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.paging.Item
import com.velrotra.android.ui.teamprofile.stats.adapter.model.LinkItem

class TeamStatsAdapter(private val data: List<Item>):
    RecyclerView.Adapter<StatsViewHolder>() {

    /**
     * Read when a link is clicked, not when it is bound, so setting it after the list is shown
     * still takes effect; while null, link clicks do nothing.
     */
    private var listener: OnLinkClickListener? = null

    fun setListener(l: OnLinkClickListener) {
        this.listener = l
    }

    interface OnLinkClickListener {
        fun onLinkClick(url: String)
    }

    override fun getItemCount() = data.size

    override fun getItemViewType(position: Int) = data[position].key

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatsViewHolder {
        return when (viewType) {
            TYPE_STATUS -> {
                val rootView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_team_stats_status, parent, false)
                StatsViewHolder(rootView)
            }
            TYPE_TITLE -> {
                val rootView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_team_stats_title, parent, false)
                StatsViewHolder(rootView)
            }
            TYPE_MEASURABLE -> {
                val rootView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_team_stats_measurable, parent, false)
                StatsViewHolder(rootView)
            }
            TYPE_SEASON_CAREER_TITLE -> {
                val rootView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_team_stats_season_career_title, parent, false)
                StatsViewHolder(rootView)
            }
            TYPE_SEASON_CAREER -> {
                val rootView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_team_stats_season_career, parent, false)
                StatsViewHolder(rootView)
            }
            TYPE_SEASON_CAREER_CATEGORY -> {
                val rootView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_team_stats_season_career_category, parent, false)
                StatsViewHolder(rootView)
            }

            else -> {
                // This branch covers TYPE_LINK and any key not listed above, so an unknown key
                // gets the link layout.
                val rootView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_team_stats_link, parent, false)
                StatsViewHolder(rootView)
            }
        }
    }

    override fun onBindViewHolder(holder: StatsViewHolder, position: Int) {
        val item = data[position]
        // A new listener is built on each bind and captures this position's item; it returns
        // without calling out if the item is not a LinkItem.
        val linkClickListener = View.OnClickListener {
            val linkItem = item as? LinkItem ?: return@OnClickListener
            listener?.let {
                it.onLinkClick(linkItem.url)
            }
        }

        // Only link rows are clickable
        holder.bind(item, if (item.key == TYPE_LINK) linkClickListener else null)
    }

}
