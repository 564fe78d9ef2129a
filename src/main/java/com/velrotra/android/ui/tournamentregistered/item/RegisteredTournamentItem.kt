package com.velrotra.android.ui.tournamentregistered.item

import android.view.View
import android.widget.TextView
import com.velrotra.android.R
import com.velrotra.android.ViewIds
import com.velrotra.android.paging.Item

/**
 * Defaults of -1 and null titles are what the loading placeholder carries. Only viewType tells a
 * placeholder from a real row.
 */
class RegisteredTournamentItem(private val identifier: Int = -1,
                               private val title: String? = null,
                               private val subtitle: String? = null,
                               private val viewType: Int = R.id.registeredTournamentItem)
    : e.g.a.w.a<RegisteredTournamentItem.RegisteredTournamentViewHolder>(), Item {

    // Placeholder item shown while more entries are loading
    constructor() : this(viewType = R.id.loadingItem)

    override fun B(view: View): RegisteredTournamentViewHolder {
        return RegisteredTournamentViewHolder(view, getType())
    }

    override fun getIndex(): Int {
        return identifier
    }

    override fun getType(): Int {
        return viewType
    }

    /**
     * Any viewType other than registeredTournamentItem gets the loading layout, including the
     * no-arg placeholder.
     */
    override fun n(): Int {
        return if (getType() == R.id.registeredTournamentItem) R.layout.item_registered_tournament
        else R.layout.item_loading
    }

    /**
     * The key is the view type, so every row of one kind shares a key. Per-row identity comes from
     * getIndex.
     */
    override fun getKey(): Int {
        return getType()
    }

    fun getIdentifier(): Int {
        return identifier
    }

    fun getTitle(): String? {
        return title
    }

    fun getSubtitle(): String? {
        return subtitle
    }

    class RegisteredTournamentViewHolder(val containerView: View,
                                         private val viewType: Int)
        : e.g.a.b.c_2<RegisteredTournamentItem>(containerView) {
        override fun f0(item: RegisteredTournamentItem, payloads: List<Any>) {
            // Only real tournament rows are bound. Placeholders carry no title or subtitle.
            if (this@RegisteredTournamentViewHolder.viewType == R.id.registeredTournamentItem) {
                containerView.findViewById<TextView>(ViewIds.titleText).text = item.getTitle()
                containerView.findViewById<TextView>(ViewIds.subtitleText).text = item.getSubtitle()
            }
        }

        /**
         * Clears both texts so a reused holder never shows the previous item's strings.
         */
        override fun i0(item: RegisteredTournamentItem) {
            if (this@RegisteredTournamentViewHolder.viewType == R.id.registeredTournamentItem) {
                containerView.findViewById<TextView>(ViewIds.titleText).text = null
                containerView.findViewById<TextView>(ViewIds.subtitleText).text = null
            }
        }
    }
}
