/*
 * Holds a nullable list of member items and binds each position to a MemTournamentItem.ViewHolder,
 * passing a click handler that forwards the item and its position to the registered listener.
 * getItemCount reports 0 until setItems has been called. setItems only swaps the list reference,
 * so callers must call a notify method themselves afterwards. getItemIdAt turns a position into
 * the item's index, or -1 when no list is set.
 */
package com.velrotra.android.ui.tournamentteamdetail.athleteinfo.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velrotra.android.R

class MemTeamAdapter : RecyclerView.Adapter<MemTournamentItem.ViewHolder>() {
    private var items: ArrayList<MemTournamentItem>? = null
    private var listener: OnItemClickListener? = null

    override fun getItemCount(): Int {
        // A null list counts as empty, so the RecyclerView shows no rows until setItems is called.
        return if (items == null) 0 else items!!.size
    }

    /**
     * Returns -1 only when no list has been set; with a list, the position must be within 0 until
     * size.
     */
    fun getItemIdAt(position: Int): Int {
        return if (items != null) {
            val item = items!![position]
            item.index
        } else -1
    }

    override fun onBindViewHolder(holder: MemTournamentItem.ViewHolder, position: Int) {
        val item = if (items == null) null else items!![position]
        // The lambda captures the position as it was at bind time, and it reports a null item when
        // no list is set.
        holder.bind(
            item
        ) { v: View? -> listener?.onItemClick(item, position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemTournamentItem.ViewHolder {
        val rootView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_mem_tournament_detail, parent, false)
        return MemTournamentItem.ViewHolder(rootView)
    }

    fun setItems(newItems: ArrayList<MemTournamentItem>) {
        // No notify call is made here; the caller must trigger the rebind.
        items = newItems
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(item: MemTournamentItem?, position: Int)
    }
}
