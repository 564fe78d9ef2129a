/*
 * Shows a fixed list of profile rows in a RecyclerView, choosing each row's layout from the item's
 * key and handing clicks on the key-1 row to one optional Listener. The key doubles as the view
 * type, so onCreateViewHolder and BasicInfoViewHolder.bind must agree on the same numbering.
 */
package com.velrotra.android.ui.teamprofile.basicinfo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velrotra.android.R
import com.velrotra.android.paging.Item
import com.velrotra.android.ui.teamprofile.basicinfo.item.TeamBasicInfoItem

class BasicInfoAdapter(private val dataSource: List<Item>) :
    RecyclerView.Adapter<BasicInfoViewHolder>() {

    /**
     * Null until setItemListener is called; clicks before that are dropped by the safe calls
     * below.
     */
    private var itemListener: Listener? = null

    interface Listener {
        fun onValueSelected(value: String)
        fun onOpenProfile()
    }

    fun setItemListener(l: Listener) {
        this.itemListener = l
    }

    override fun getItemViewType(position: Int): Int {
        // The key is used directly as the view type, e.g. a SchoolOfferItem (key 2) gets type 2.
        return dataSource[position].key
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasicInfoViewHolder {
        // Keys 1 to 3 each have their own layout; key 4 and any other value get the section title
        // layout.
        val layout = if (viewType == 1) {
            R.layout.item_basic_info_of_team
        } else if (viewType == 2) {
            R.layout.item_basic_info_school_offer_team
        } else if (viewType == 3) {
            R.layout.item_basic_info_about_team
        } else {
            R.layout.item_basic_info_of_team_school_title
        }

        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return BasicInfoViewHolder(view)
    }

    // Item count.
    override fun getItemCount() = dataSource.size

    // Bind data to view holder; only the basic info row gets a click listener.
    override fun onBindViewHolder(holder: BasicInfoViewHolder, position: Int) {
        val item = dataSource[position]
        holder.bind(item, if (item.key == 1) {
            // Clicks on the transcript or other-docs values report that item's trimmed text, or an
            // empty string when it is null or the item is not a TeamBasicInfoItem; any other view
            // wired to this listener, here tvMoreInfo, opens the profile.
            View.OnClickListener { view ->
                when (view.id) {
                    R.id.tvTransValue -> {
                        itemListener?.onValueSelected((item as? TeamBasicInfoItem)?.transcript?.trim() ?: "")
                    }
                    R.id.tvOtherValue -> {
                        itemListener?.onValueSelected((item as? TeamBasicInfoItem)?.otherDocs?.trim() ?: "")
                    }
                    else -> {
                        itemListener?.onOpenProfile()
                    }
                }
            }
        } else {
            null
        })
    }

}
