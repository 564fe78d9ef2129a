// Stand-in for FastAdapter's diff extension (com.mikepenz:fastadapter-extensions-diff, not served here at the
// version of the core library): the callback the app's lists hand to FastAdapterDiffUtil.
package com.mikepenz.fastadapter.diff

interface DiffCallback<Item> {
    fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean

    fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean

    fun getChangePayload(oldItem: Item, oldItemPosition: Int, newItem: Item, newItemPosition: Int): Any?
}
