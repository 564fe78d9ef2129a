/*
 * Shows a fixed list of DetailItem rows of three kinds: the match header, notes and an empty
 * placeholder. Each item's type is used as its view type. onCreateViewHolder picks the layout and
 * holder from that id, and onBindViewHolder casts the holder to match, then turns clicks inside
 * the row into MatchDetailListener calls. The list is shown in the order given; sortOrder is not
 * read here. One RecycledViewPool is created per adapter and passed into every match row, where
 * the nested player lists use it.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R

class MatchDetailAdapter(
    data: List<DetailItem>,
    private val listener: MatchDetailListener,
    private val playersEnabled: Boolean
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = data
    /**
     * Shared by the nested player RecyclerViews of all match rows bound by this adapter, so player
     * cards can be reused between them.
     */
    private val viewPool = RecyclerView.RecycledViewPool()

    /**
     * type must be a resource id that onCreateViewHolder handles; any other value falls to the
     * empty layout.
     */
    interface DetailItem {
        val sortOrder: Int
        val type: Int
    }

    interface MatchDetailListener {

        fun onFilterChanged(filterText: String)

        fun onPlayerLayerClick(player: PlayerItem)

        fun onPlayerRowClick(player: PlayerItem)

        fun onEditClick(item: DetailItem)

        fun onAddNoteClick()

        fun onAttendClick()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The view type is the item's resource id, so the holder created for a position always has the
     * class that onBindViewHolder casts it to.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Both checks are needed: the id guarantees the holder was made as a MatchViewHolder, and
        // the is-check smart-casts the item. An item with this id but another class gets nothing
        // bound.
        if (item.type == R.id.matchDetailItem && item is MatchItem) {
            (holder as MatchItem.MatchViewHolder).bind(
                item,
                viewPool,
                object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        when (view?.id) {
                            // Reads back the label shown in the view, which MatchItem.bind filled
                            // from filterText.
                            R.id.tvFilterPlayer -> {
                                (view as TextView).text.toString().let {
                                    listener.onFilterChanged(it)
                                }
                            }

                            R.id.tvAttending -> listener.onAttendClick()

                            R.id.tvAddNote -> listener.onAddNoteClick()
                        }
                    }
                },
                object : PlayerAdapter.PlayerListener {
                    override fun onItemClick(player: PlayerItem) {
                        listener.onPlayerRowClick(player)
                    }

                    override fun onLayerClick(player: PlayerItem) {
                        listener.onPlayerLayerClick(player)
                    }

                },
                playersEnabled
            )
        } else if (item.type == R.id.noteMatchDetailItem && item is NoteItem) {
            holder as NoteItem.NoteViewHolder
            holder.bind(item, object : View.OnClickListener {
                override fun onClick(view: View) {
                    when (view.id) {
                        R.id.tvEdit -> listener.onEditClick(item)
                        // The holder flips item.expanded itself, so the next click picks the other
                        // branch. notifyDataSetChanged then rebinds every row, not just this one.
                        R.id.tvSeeMore -> {
                            if (item.expanded) {
                                holder.collapse(item)
                            } else {
                                holder.expand(item)
                            }
                            notifyDataSetChanged()
                        }
                    }
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.id.matchDetailItem -> {
                val itemView = inflater.inflate(R.layout.item_match_detail, parent, false)
                MatchItem.MatchViewHolder(itemView)
            }
            R.id.noteMatchDetailItem -> {
                val itemView = inflater.inflate(R.layout.item_note_detail, parent, false)
                NoteItem.NoteViewHolder(itemView)
            }
            else -> {
                val itemView = inflater.inflate(R.layout.item_match_empty_note, parent, false)
                EmptyMatchItem.EmptyViewHolder(itemView)
            }
        }
    }
}
