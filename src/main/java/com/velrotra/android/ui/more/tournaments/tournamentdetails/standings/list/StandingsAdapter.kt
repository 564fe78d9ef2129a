/*
 * Adapter for the standings list that shows header and opponent rows from one list of Items and
 * also answers StickyHeaderDecoration's header queries. Item keys drive every decision: 9 marks a
 * header and is the fallback view type, while 10 selects the opponent row layout. Callers hand
 * over the list with setItems and the bracket listener with setBracketListener. Taps on an
 * opponent's bracket label reach that listener with the item and its bound position.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.standings.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.paging.Item

class StandingsAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>(), HeaderAdapterCallbacks {

    /**
     * list items for the list
     */
    private var items: List<Item>? = null


    override fun isHeader(position: Int): Boolean {
        // Returns false when items is null; a position outside the list throws from get.
        return items?.get(position)?.key == 9
    }

    override fun shouldPinHeader(): Boolean {
        // Returns the default false; StickyHeaderDecoration draws its header only while this is
        // false.
        return super.shouldPinHeader()
    }

    override fun bindHeader(header: View, position: Int) {
        val item = items?.get(position)
        // When the resolved position holds no HeaderItem, the inflated header keeps the text from
        // its layout.
        if (item is HeaderItem) {
            header.findViewById<TextView>(R.id.tvTitle).text = item.title
        }
    }

    override fun getHeaderPosition(position: Int): Int {
        // Walks backward to the nearest header at or above position. With items [H, O, O, H, O],
        // position 2 gives 0 and position 4 gives 3. If no header exists above, the walk stops at
        // 0.
        var currentPosition = position
        while (!isHeader(currentPosition)) {
            currentPosition--
            if (currentPosition < 0) {
                currentPosition = 0
                break
            }
        }
        return currentPosition
    }

    override fun getItemCount(): Int {
        val currentCount = items?.size

        if (currentCount != null) {
            return currentCount
        }
        return 0
    }


    private var bracketListener: BracketClickListener? = null

    /**
     * method for return the type of item in the list
     * for every item in our list return its type
     */
    override fun getItemViewType(position: Int): Int = items?.get(position)?.key ?: 9

    /**
     * method for set the items of the list
     */
    fun setItems(items: List<Item>) {
        // Only replaces the reference; no notify call is made here.
        this.items = items
    }

    fun setBracketListener(listener: BracketClickListener) {
        bracketListener = listener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            items?.get(position) != null -> {
                val item = items?.get(position)
                when {
                    item is OpponentItem && holder is OpponentItem.OpponentViewHolder -> {
                        // A new listener on each bind captures this item and the position at bind
                        // time.
                        holder.bind(item, View.OnClickListener {
                            if (it.id == R.id.tvBracket)
                                bracketListener?.onBracketSelected(item, position)
                        })
                    }

                    item is HeaderItem && holder is HeaderItem.HeaderViewHolder -> holder.bind(item)
                }
            }
        }
    }

    override fun getHeaderLayoutRes(position: Int): Int {
        return R.layout.item_header_standing
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Any type other than 10, including the header key 9, inflates the header layout.
            10 -> OpponentItem.OpponentViewHolder(
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_standing, parent, false)
            )

            else -> HeaderItem.HeaderViewHolder(
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_header_standing, parent, false)
            )
        }
    }

    /**
     * an interface class for BracketClickListener
     */
    interface BracketClickListener {
        /**
         * Called with the OpponentItem whose tvBracket was tapped and its position at bind time.
         */
        fun onBracketSelected(item: Item, position: Int)
    }
}
