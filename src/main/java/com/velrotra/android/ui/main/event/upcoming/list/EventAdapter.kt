/*
 * Shows upcoming events in a RecyclerView, telling content rows from loading rows by each
 * EventItem's viewType, and passes a tapped content row's item to an optional listener.
 */
package com.velrotra.android.ui.main.event.upcoming.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R

class EventAdapter(private var items: List<EventItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(item: EventItem)
    }

    /**
     * Swaps the list that the count, view type and bind methods read.
     */
    fun setItems(data: List<EventItem>) {
        items = data
    }

    fun setListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun getItemViewType(position: Int) =
        items[position].viewType

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Only VIEW_ITEM rows are bound. The cast holds because onCreateViewHolder made an
        // UpcomingViewHolder for that type.
        if (item.viewType == EventItem.VIEW_ITEM) {
            val vh = (holder as UpcomingViewHolder)
            vh.bind(item) {
                // listener is read when the tap happens, so a listener set after binding still
                // gets it.
                listener?.onItemClick(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == EventItem.VIEW_ITEM) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_upcoming, parent, false)
            holder = UpcomingViewHolder(v)
        } else {
            val v2 = LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false)
            holder = LoadingViewHolder(v2)
        }

        return holder
    }
}
