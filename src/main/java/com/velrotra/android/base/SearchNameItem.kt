/*
 * Is a FastAdapter list row that shows one name in the item_search layout after converting it
 * through toSpannedHtml. The adapter gets a ViewHolder from getViewHolder, which fills the
 * searchText view on bind and clears it on unbind so a recycled row does not keep old text.
 */
package com.velrotra.android.base

import android.view.View
import android.widget.TextView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.velrotra.android.R
import com.velrotra.android.util.toSpannedHtml

/**********************************************************************************************************
 * Simple view with just one TextView inside.
 **********************************************************************************************************/
internal class SearchNameItem(val name: String) : AbstractItem<SearchNameItem.ViewHolder>() {

    /**
     * Uses the same type id as SearchTextItem, so the adapter treats both as one view type.
     */
    override val type: Int get() {
        return R.id.searchItem
    }

    override val layoutRes: Int get() {
        return R.layout.item_search
    }

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    class ViewHolder(val containerView: View) : FastAdapter.ViewHolder<SearchNameItem>(containerView) {

        override fun bindView(item: SearchNameItem, payloads: List<Any>) {
            containerView.findViewById<TextView>(R.id.searchText).text = item.name.toSpannedHtml
        }

        override fun unbindView(item: SearchNameItem ) {
            containerView.findViewById<TextView>(R.id.searchText).text =  null
        }
    }
}
