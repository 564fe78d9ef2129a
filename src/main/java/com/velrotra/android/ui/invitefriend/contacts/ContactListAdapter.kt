/*
 * Drives a RecyclerView list that mixes ContactHeaderItem rows with contact rows. It picks each
 * row's layout by the item's class, and ContactViewHolder binds both kinds together with the
 * stored checked listener. It also answers the pinned-header callbacks by walking back from any
 * row to the nearest header above it. Pinning is turned on and off through setHeaderShown.
 */
package com.velrotra.android.ui.invitefriend.contacts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.search.adapter.model.SearchItem
import com.velrotra.android.ui.more.tournaments.tournamentdetails.standings.list.HeaderAdapterCallbacks

class ContactListAdapter(listContact: List<SearchItem>) :
    RecyclerView.Adapter<ContactViewHolder>(), HeaderAdapterCallbacks {
    private var contacts: List<SearchItem> = listContact
    private var headerShown: Boolean = true
    private var listener: OnContactCheckedListener? = null

    override fun getItemCount(): Int {
        return contacts.size
    }

    // 19: header row, 20: contact row
    override fun getItemViewType(position: Int): Int {
        // Any item that is not a ContactHeaderItem, including plain SearchItems, counts as a
        // contact row.
        return if (contacts[position] is ContactHeaderItem) 19 else 20
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        holder.bind(contacts[position], position, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        var viewHolder: ContactViewHolder
        val inflater = LayoutInflater.from(parent.context)
        // Every type other than 20 gets the header layout, so these constants must match the ones
        // in getItemViewType.
        if (viewType == 20) {
            viewHolder =
                ContactViewHolder(inflater.inflate(R.layout.item_contact_select, parent, false))
        } else
            viewHolder =
                ContactViewHolder(inflater.inflate(R.layout.item_contact_header, parent, false))
        return viewHolder
    }

    /**
     * Walks backward to the nearest header. For [H0, c1, c2, H3, c4], position 2 returns 0 and
     * position 4 returns 3. If no header comes first, it returns 0. itemPosition must be a valid
     * index, because isHeader reads the list directly and an empty list throws.
     */
    override fun getHeaderPosition(itemPosition: Int): Int {
        var position: Int = itemPosition

        do {
            if (this.isHeader(position)) {
                return position
            }

            --position
        } while (position >= 0)

        return 0
    }

    override fun getHeaderLayoutRes(headerPosition: Int): Int {
        return R.layout.item_contact_header
    }

    /**
     * Pinning is the inverse of headerShown, so headers pin only after setHeaderShown(false).
     */
    override fun shouldPinHeader(): Boolean {
        return !this.headerShown
    }

    override fun isHeader(position: Int): Boolean {
        return contacts.get(position) is ContactHeaderItem
    }

    /**
     * The safe cast makes a non-header position leave the view unchanged.
     */
    override fun bindHeader(header: View, position: Int) {
        (contacts[position] as? ContactHeaderItem)?.let { item ->
            header.findViewById<TextView>(R.id.tvHeader).text = item.getHeader()
        }
    }

    fun setHeaderShown(headerShown: Boolean) {
        this.headerShown = headerShown
    }

    /**
     * The list can be stored as List<SearchItem> because Kotlin's List is covariant. Only the
     * backing list is replaced.
     */
    fun setContacts(listContact: List<ContactItem>) {
        this.contacts = listContact
    }

    interface OnContactCheckedListener {
        /**
         * Receives the box's new state and the adapter position captured at the last bind.
         */
        fun onContactChecked(isChecked: Boolean, position: Int)
    }
}
