/*
 * Is a FastAdapter list row that shows one string in the item_search layout. Its ViewHolder sets
 * the searchText view on bind and clears it on unbind, so a reused row never shows the previous
 * item's text.
 */
package com.velrotra.android.base

import android.view.View
import android.widget.TextView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.velrotra.android.R

/**********************************************************************************************************
 * Simple view with just one TextView inside.
 **********************************************************************************************************/
internal class SearchTextItem(val name: String) : AbstractItem<SearchTextItem.ViewHolder>() {

    override val type: Int get() {
        return R.id.searchItem
    }

    override val layoutRes: Int get() {
        return R.layout.item_search
    }

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    class ViewHolder(val containerView: View) : FastAdapter.ViewHolder<SearchTextItem>(containerView) {

        override fun bindView(item: SearchTextItem, payloads: List<Any>) {
            // Shows the name as-is, while SearchNameItem passes it through toSpannedHtml first.
            containerView.findViewById<TextView>(R.id.searchText).text = item.name
        }

        override fun unbindView(item: SearchTextItem ) {
            containerView.findViewById<TextView>(R.id.searchText).text =  null
        }
    }
}
