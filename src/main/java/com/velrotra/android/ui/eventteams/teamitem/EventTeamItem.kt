/*
 * Builds a FastAdapter list row for an event team, or a loading row when it is created without
 * data. The secondary constructor stores the team fields and switches type to R.id.eventTeamItem.
 * Both layoutRes and the view holder read that type, so a data item inflates item_event_teams
 * while a bare item inflates item_loading. The holder receives the type once, at creation, and
 * touches the name, description and avatar views only for team rows.
 */
package com.velrotra.android.ui.eventteams.teamitem

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.velrotra.android.R
import com.velrotra.android.util.loadCircleImage
import com.velrotra.android.vo.response.MemberEventTeams

class EventTeamItem() :
    AbstractItem<EventTeamItem.EventTeamItemViewHolder>() {

    var avatar: String = ""
        private set
    var name: String = ""
        private set
    var description: String = ""
        private set
    var members: List<MemberEventTeams>? = null
        private set

    // Stays -1 for an item built without data, which shows the loading layout
    override var type: Int = -1

    constructor(
        id: Int,
        name: String,
        description: String,
        order: Int,
        avatar: String,
        members: List<MemberEventTeams>?
    ) : this() {
        this.avatar = avatar
        this.name = name
        this.description = description
        this.members = members
        // Setting type here is what selects the team layout and turns on binding in the view
        // holder.
        type = R.id.eventTeamItem
    }

    override fun getViewHolder(v: View): EventTeamItemViewHolder {
        return EventTeamItemViewHolder(
            v,
            type
        )
    }

    override val layoutRes: Int
        get() {
            return if (type == R.id.eventTeamItem) R.layout.item_event_teams else R.layout.item_loading
        }

    class EventTeamItemViewHolder(containerView: View, private val itemType: Int) :
        FastAdapter.ViewHolder<EventTeamItem>(containerView){

        /**
         * Clears the texts so that a recycled holder shows no stale team while it waits for its
         * next bind.
         */
        override fun unbindView(item: EventTeamItem) {
            if (itemType == R.id.eventTeamItem) {
                itemView.findViewById<TextView>(R.id.tvName).text = null
                itemView.findViewById<TextView>(R.id.tvDescription)
                    .text = null
            }
        }

        override fun bindView(item: EventTeamItem, payloads: List<Any>) {
            if (itemType == R.id.eventTeamItem) {
                itemView.findViewById<TextView>(R.id.tvName).text = item.name
                itemView.findViewById<TextView>(R.id.tvDescription)
                    .text = item.description.trim()

                itemView.findViewById<ImageView>(R.id.ivAvatar).loadCircleImage(item.avatar, R.drawable.ic_black_white_camera)
            }
        }

    }

}
