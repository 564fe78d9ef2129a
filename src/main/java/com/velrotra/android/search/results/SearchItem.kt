/*
 * Holds one search result row's data and fits it to the paging Item contract, with key fixed at
 * the adapter's result-row type.
 */
package com.velrotra.android.search.results

import com.velrotra.android.paging.Item

class SearchItem(
    val itemId: Int = -1,
    val position: Int,
    val title: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    val isActive: Boolean = false,
    var minValue: Int ?= null,
    var maxValue: Int ?= null,
    val badge: Int? = null,
    val label: String? = null,
    val imageUrl:String? = null
) : Item {
    /**
     * Mirrors itemId, so items built without an id report -1.
     */
    override val index: Int
        get() = itemId

    // View type of a search result row
    override val key: Int
        get() = 27
}
