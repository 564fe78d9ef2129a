/*
 * Feeds a list of PlayerItem into player cards. Each bind wraps the bound item in two callbacks to
 * PlayerListener. list is a var so MatchViewHolder can replace it and call notifyDataSetChanged
 * instead of building a new adapter.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R

class PlayerAdapter(
    var list: List<PlayerItem>,
    val listener: PlayerListener
) : RecyclerView.Adapter<PlayerItem.PlayerViewHolder>() {

    interface PlayerListener {
        fun onItemClick(item: PlayerItem)
        fun onLayerClick(item: PlayerItem)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: PlayerItem.PlayerViewHolder, position: Int) {
        val item = list[position]
        // The fan button's click goes to onItemClick, and the lambda for a click on the whole card
        // goes to onLayerClick.
        holder.bind(item, object : View.OnClickListener {
            override fun onClick(view: View?) {
                listener.onItemClick(item)
            }
        }) {
            listener.onLayerClick(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayerItem.PlayerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.item_player_match_detail, parent, false)
        return PlayerItem.PlayerViewHolder(itemView)
    }
}
