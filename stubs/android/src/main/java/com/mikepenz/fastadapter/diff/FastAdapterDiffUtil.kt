// Stand-in for FastAdapter's diff extension (com.mikepenz:fastadapter-extensions-diff, not served here at the
// version of the core library): sets an adapter's items to a new list, leaving it untouched when the callback finds
// the lists the same. No move animations.
package com.mikepenz.fastadapter.diff

import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.adapters.ItemAdapter

object FastAdapterDiffUtil {
    @JvmStatic
    @JvmOverloads
    fun <Item : GenericItem> set(
        adapter: ItemAdapter<Item>,
        items: List<Item>,
        callback: DiffCallback<Item>,
        detectMoves: Boolean = true
    ): ItemAdapter<Item> {
        val old = adapter.adapterItems
        val same = old.size == items.size && old.indices.all {
            callback.areItemsTheSame(old[it], items[it]) && callback.areContentsTheSame(old[it], items[it])
        }
        if (!same) {
            adapter.setNewList(items)
        }
        return adapter
    }
}
