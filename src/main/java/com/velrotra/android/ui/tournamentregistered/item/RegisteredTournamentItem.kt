/*
 * Describes one row in a FastAdapter list of registered tournaments. A row is either a title and
 * subtitle entry or a loading placeholder, and viewType decides which. That type picks the layout
 * and the key, and it is copied into the view holder so the holder knows whether to bind text. The
 * remote id is exposed as the paging Item index.
 */
package com.velrotra.android.ui.tournamentregistered.item

import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import android.view.View
import android.widget.TextView
import com.velrotra.android.R
import com.velrotra.android.paging.Item

/**
 * The defaults of -1 and null texts are what the placeholder constructor leaves in place.
 */
class RegisteredTournamentItem(private val remoteId: Int = -1,
                               private val title: String? = null,
                               private val subtitle: String? = null,
                               private val viewType: Int = R.id.registeredTournamentItem)
    : AbstractItem<RegisteredTournamentItem.RegisteredTournamentViewHolder>(), Item {

    // Placeholder item shown while more entries are loading
    constructor() : this(viewType = R.id.loadingItem)

    override fun getViewHolder(view: View): RegisteredTournamentViewHolder {
        return RegisteredTournamentViewHolder(view, type)
    }

    /**
     * The placeholder reports -1 here, because it never receives a remote id.
     */
    override val index: Int get() {
        return remoteId
    }

    override val type: Int get() {
        return viewType
    }

    /**
     * Any type other than registeredTournamentItem gets item_loading, which includes the
     * no-argument constructor's R.id.loadingItem.
     */
    override val layoutRes: Int get() {
        return if (type == R.id.registeredTournamentItem) R.layout.item_registered_tournament
        else R.layout.item_loading
    }

    /**
     * The key equals the view type, so every row of the same kind shares one key.
     */
    override val key: Int get() {
        return type
    }

    fun getRemoteId(): Int {
        return remoteId
    }

    fun getTitle(): String? {
        return title
    }

    fun getSubtitle(): String? {
        return subtitle
    }

    /**
     * viewType is passed in from getViewHolder, so the holder can tell placeholder rows apart
     * without looking at the item.
     */
    class RegisteredTournamentViewHolder(val containerView: View,
                                         private val viewType: Int)
        : FastAdapter.ViewHolder<RegisteredTournamentItem>(containerView) {
        override fun bindView(item: RegisteredTournamentItem, payloads: List<Any>) {
            // Placeholder holders skip both text lookups.
            if (this@RegisteredTournamentViewHolder.viewType == R.id.registeredTournamentItem) {
                containerView.findViewById<TextView>(R.id.titleText).text = item.getTitle()
                containerView.findViewById<TextView>(R.id.subtitleText).text = item.getSubtitle()
            }
        }

        /**
         * Clearing the texts keeps a recycled view from showing the previous item's title.
         */
        override fun unbindView(item: RegisteredTournamentItem) {
            if (this@RegisteredTournamentViewHolder.viewType == R.id.registeredTournamentItem) {
                containerView.findViewById<TextView>(R.id.titleText).text = null
                containerView.findViewById<TextView>(R.id.subtitleText).text = null
            }
        }
    }
}
