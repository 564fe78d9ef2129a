/*
 * A FastAdapter item that shows only a participant's avatar, taking its type and layout from
 * resource ids. Its holder loads the avatar on bind and clears the image on unbind, so a recycled
 * view does not show the previous participant. Views are found once per holder and then reused
 * from a small map.
 */
package com.velrotra.android.ui.conversationaddmore

import android.view.View
import android.widget.ImageView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.velrotra.android.R
import com.velrotra.android.util.loadAvatar
import com.velrotra.android.vo.response.ParticipantData

class ParticipantItem(val participant: ParticipantData) :
        AbstractItem<ParticipantItem.AddedParticipantViewHolder>() {
    /**
     * The type is a fixed resource id, so every ParticipantItem shares one view type.
     */
    override val type: Int
        get() = R.id.addedParticipantItem

    override fun getViewHolder(v: View): ParticipantItem.AddedParticipantViewHolder {
        return AddedParticipantViewHolder(v)
    }

    override val layoutRes: Int
        get() = R.layout.item_added_participant

    class AddedParticipantViewHolder(val containerView: View) :
            FastAdapter.ViewHolder<ParticipantItem>(containerView) {
        override fun bindView(item: ParticipantItem, payloads: List<Any>) {
            val data = item.participant
            (findCachedView(R.id.ivAvatar) as ImageView).run {
                loadAvatar(data.avatarURL, data.name)
            }
        }

        override fun unbindView(item: ParticipantItem) {
            (findCachedView(R.id.ivAvatar) as ImageView).run {
                // Removing the drawable keeps a recycled holder from showing a stale avatar while
                // the next one loads.
                setImageDrawable(null)
            }
        }

        /**
         * The cache is per holder and keeps only views that were found; a missing id is looked up
         * again each time.
         */
        private val viewCache = mutableMapOf<Int, View?>()

        fun findCachedView(id : Int): View? {
            var view = viewCache[id]
            if (view == null) {
                view = containerView.findViewById(id)
                if (view != null) {
                    viewCache[id] = view
                }
            }
            return view
        }
    }
}
