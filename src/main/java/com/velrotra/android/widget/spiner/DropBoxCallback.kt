/*
 * Callback for a chosen item and a changed item list; both handlers default to doing nothing.
 */
package com.velrotra.android.widget.spiner

import com.velrotra.android.paging.Item

interface DropBoxCallback {
	fun onSelected(item: Item) {}
	fun onItemsChanged(item: List<Item>) {}
}
