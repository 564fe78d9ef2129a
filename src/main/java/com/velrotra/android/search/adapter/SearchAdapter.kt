/*
 * Shows SearchItem rows in a RecyclerView and reports a tapped row's item to one optional
 * listener. Each bind gives the holder a callback that captures that row's item, and taps are
 * dropped while no listener is set.
 */
package com.velrotra.android.search.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.search.adapter.model.SearchItem

internal class SearchAdapter(
        private var items: List<SearchItem>
) : RecyclerView.Adapter<SearchViewHolder>() {

    private var mListener: ItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_search_dialog, parent, false)
        return SearchViewHolder(v)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        // Indexes items directly, so position must be below the current list size.
        val item = items[position]
        holder.bindItem(item) { handleItemClick(item, it) }
    }

    fun updateItems(newItems: List<SearchItem>) {
        items = newItems
    }

    fun setItemClickListener(listener: ItemClickListener?) {
        mListener = listener
    }

    private fun handleItemClick(item: SearchItem, view: View) {
        mListener?.onItemClick(item)
    }
}
