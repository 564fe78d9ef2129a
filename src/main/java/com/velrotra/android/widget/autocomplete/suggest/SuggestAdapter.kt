/*
 * Backs the suggestion RecyclerView, where each item's key picks its row: 2 for a mentioned user,
 * 3 for a search suggestion and anything else for the loading row. A tapped row passes its item to
 * the SuggestItemListener. No method here notifies the RecyclerView of changes, so callers must do
 * that after changing the list.
 */
package com.velrotra.android.widget.autocomplete.suggest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.paging.Item
import com.velrotra.android.widget.autocomplete.holder.MentionUserViewHolder
import com.velrotra.android.widget.autocomplete.holder.SuggestSearchViewHolder
import com.velrotra.android.widget.autocomplete.model.EmptyMentionData
import com.velrotra.android.widget.autocomplete.model.MentionUserData
import com.velrotra.android.widget.autocomplete.model.SuggestSearchData

class SuggestAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: ArrayList<Item> = arrayListOf()
    private var loading = false
    /**
     * The flag from the previous updateEmptyState call; null until the first call, so that call
     * always counts as changed.
     */
    private var lastQueryFlag: Boolean? = null
    private var listener: SuggestItemListener? = null

    override fun getItemCount() = items.size
    override fun getItemViewType(position: Int): Int = items[position].key

    fun clearItems() {
        this.items = arrayListOf()
    }

    /**
     * Replaces the list with a single EmptyMentionData, shown with the loading layout.
     */
    fun showLoading() {
        loading = true
        this.items = arrayListOf()
        this.items.add(EmptyMentionData())
    }

    fun setListener(listener: SuggestItemListener) {
        this.listener = listener
    }

    /**
     * Empty and not loading gives true. Empty while loading gives true only if queryFlag differs
     * from the last call. Each call records queryFlag.
     */
    fun updateEmptyState(queryFlag: Boolean): Boolean {
        var isEmpty = false
        if (items.isEmpty()) {
            if (!loading) {
                isEmpty = true
            } else {
                if (lastQueryFlag != queryFlag) {
                    isEmpty = true
                }
            }
        }
        lastQueryFlag = queryFlag
        return isEmpty
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when {
            // Binds only when holder and key match, so the loading row is never bound.
            holder is MentionUserViewHolder && item.key == 2 -> {
                holder.bind(item as MentionUserData) {
                    listener?.onItemPicked(item)
                }
            }
            holder is SuggestSearchViewHolder && item.key == 3 -> {
                holder.bind(item as SuggestSearchData) { listener?.onItemPicked(item) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            2 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_mention, parent, false)
                MentionUserViewHolder(view)
            }
            3 -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_search_suggest, parent, false)
                SuggestSearchViewHolder(view)
            }
            else -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_mention_loading, parent, false)
                MentionUserViewHolder(view)
            }
        }
    }

    /**
     * Keeps the caller's list itself. An empty result ends loading but keeps the current items,
     * for example the loading placeholder.
     */
    fun setItems(items: ArrayList<Item>) {
        loading = false
        if (items.isNotEmpty()) {
            this.items = items
        }
    }

    interface SuggestItemListener {
        fun onItemPicked(item: Item)
    }
}
