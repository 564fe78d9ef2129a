/*
 * Marks a placeholder row that carries no data. Its type matches neither the match nor the note
 * id, so MatchDetailAdapter inflates the empty-note layout into a bare EmptyViewHolder and never
 * binds it.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail.list.MatchDetailAdapter.DetailItem

class EmptyMatchItem : DetailItem {
    class EmptyViewHolder(view: View): RecyclerView.ViewHolder(view)

    override val sortOrder: Int
        get() = -1

    override val type: Int
        get() = R.id.noteEmptyMatchItem
}
