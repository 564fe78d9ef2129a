package com.velrotra.android.search.adapter

import com.velrotra.android.search.adapter.model.SearchItem

/**
 * Told which search result the user picked: by SearchAdapter's rows and by the search dialog that
 * shows them.
 */
interface ItemClickListener {
    fun onItemClick(item: SearchItem)
}
