/*
 * Shows a section title as its own row type in the FastAdapter lists built by the detail dialogs.
 * The holder writes the title into one text view on bind and clears it on unbind, so a recycled
 * view shows no stale title.
 */
package com.velrotra.android.ui.schoolsportdetail.info.infodetails

import android.view.View
import android.widget.TextView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.velrotra.android.R

class InfoHeaderItem(val title: String) :
    AbstractItem<InfoHeaderItem.InfoHeaderViewHolder>() {

    override fun getViewHolder(v: View): InfoHeaderViewHolder {
        return InfoHeaderViewHolder(v)
    }

    /**
     * This separate id keeps header rows from reusing the views of label-value rows.
     */
    override val type: Int
        get() = R.id.infoHeaderItem

    override val layoutRes: Int
        get() = R.layout.item_header_info

    class InfoHeaderViewHolder(val containerView: View) : FastAdapter.ViewHolder<InfoHeaderItem>(containerView) {
        override fun bindView(item: InfoHeaderItem, payloads: List<Any>) {
            containerView.findViewById<TextView>(R.id.title).text = item.title
        }

        override fun unbindView(item: InfoHeaderItem) {
            containerView.findViewById<TextView>(R.id.title).text = null
        }
    }
}
