/*
 * Shows paged athletes in a RecyclerView, binding each row through AthletesViewHolder and
 * forwarding row and star taps to the two listeners given at construction. Row identity is the
 * profileId, while content equality compares every field. Fan status changes are applied by
 * mutating loaded items in place and notifying their positions.
 */
package com.velrotra.android.ui.main.athletes.listfilterathletes

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.paging.PagedListAdapter
import com.velrotra.android.R

class AthletesPagedAdapter(
    private val listener: OnAthleteClickListener,
    private val onStarredItemListener: ((item: AthletesDataItem?) -> Unit)
) : PagedListAdapter<AthletesDataItem, AthletesViewHolder>(diffCallback) {

    companion object {
        private val diffCallback = AthleteDiffCallback()
    }

    /**
     * Submitting null drops the current paged list, and the full refresh forces every visible row
     * to rebind.
     */
    fun clearItems() {
        submitList(null)
        notifyDataSetChanged()
    }

    private class AthleteDiffCallback : DiffUtil.ItemCallback<AthletesDataItem>() {
        override fun areContentsTheSame(oldItem: AthletesDataItem, newItem: AthletesDataItem): Boolean {
            return oldItem.profileId == newItem.profileId &&
                    oldItem.userId == newItem.userId &&
                    oldItem.avatarUrl == newItem.avatarUrl &&
                    oldItem.description == newItem.description &&
                    oldItem.name == newItem.name &&
                    oldItem.imFan == newItem.imFan &&
                    oldItem.location == newItem.location
        }

        override fun areItemsTheSame(oldItem: AthletesDataItem, newItem: AthletesDataItem): Boolean {
            return oldItem.profileId == newItem.profileId
        }
    }

    fun getOnStarredItemListener(): (item: AthletesDataItem?) -> Unit {
        return onStarredItemListener
    }

    override fun onBindViewHolder(holder: AthletesViewHolder, position: Int) {
        val currentItem = getItem(position)
        // The star callback reads the holder's position at tap time, not the bound position,
        // because the row may have moved. It redraws the row while it is still attached, then
        // reports the item captured at bind time.
        holder.bind(currentItem, listener, onStarListener = {
            val adapterPosition = holder.adapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) {
                notifyItemChanged(adapterPosition)
            }
            onStarredItemListener(currentItem)
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AthletesViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_athletes, parent, false)
        return AthletesViewHolder(view)
    }

    /**
     * Sets imFan on every loaded item that shares the given item's userId and redraws each at its
     * index, so one user can change several rows. A null item or an absent list changes nothing.
     * Returns this for chaining.
     */
    fun setFanForUser(userId: AthletesDataItem?, isFan: Boolean): AthletesPagedAdapter {
        currentList?.withIndex()
            ?.filter { userId != null && it.value.userId == userId.userId }
            ?.takeIf { it.isNotEmpty() }
            ?.forEach {
                it.value.imFan = isFan
                notifyItemChanged(it.index)
            }
        return this
    }

    interface OnAthleteClickListener {
        fun onItemClick(item: AthletesDataItem)
    }

}
