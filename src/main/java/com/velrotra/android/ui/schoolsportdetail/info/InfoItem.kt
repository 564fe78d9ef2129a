/*
 * A FastAdapter list row that shows one info section's title and, only when isHighlighted is true,
 * a badge. The view holder looks up its TextViews on every bind and clears the title on unbind.
 */
package com.velrotra.android.ui.schoolsportdetail.info

import android.view.View
import android.widget.TextView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.velrotra.android.R

class InfoItem(val name: String, id: Int = 0, val isHighlighted: Boolean = false) : AbstractItem<InfoItem.InfoItemViewHolder>() {
    override val layoutRes: Int
        get() = R.layout.item_info

    /**
     * FastAdapter uses this value to tell view types apart, so it must differ from any other item
     * kind shown in the same adapter.
     */
    override val type: Int
        get() = R.id.infoItem

    override fun getViewHolder(v: View): InfoItemViewHolder {
        return InfoItemViewHolder(v)
    }

    class InfoItemViewHolder(containerView: View) : FastAdapter.ViewHolder<InfoItem>(containerView) {
        override fun bindView(item: InfoItem, payloads: List<Any>) {
            itemView.findViewById<TextView>(R.id.infoName).text = item.name
            // Both branches set visibility because a recycled holder may still show the badge from
            // the item it last bound.
            if (item.isHighlighted) {
                itemView.findViewById<TextView>(R.id.infoBadge).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.infoBadge).visibility = View.GONE
            }
        }

        override fun unbindView(item: InfoItem) {
            itemView.findViewById<TextView>(R.id.infoName).text = null
        }
    }
}
