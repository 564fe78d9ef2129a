/*
 * Describes one team-member row for a FastAdapter list: the item holds the member's display data
 * and active flag, and its ViewHolder fills item_teammember from them. The adapter inflates
 * layoutRes, gets a holder from getViewHolder, calls bindView when the row is shown and unbindView
 * when it is recycled. The holder caches each child view it looks up so repeated binds skip
 * findViewById.
 */
package com.velrotra.android.ui.eventteams.teammember.item

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velrotra.android.R
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import java.util.LinkedHashMap

class TeamMemberItem(
    val teamId: Int,
    val title: String?,
    val memberName: String,
    val subtitle: String?,
    // accepted but not stored
    id: Int?,
    val order: Int,
    var isActive: Boolean
) : AbstractItem<TeamMemberItem.ViewHolder>() {
    /**
     * Uses a view id as the view-type key, so all TeamMemberItem rows share one type and can reuse
     * each other's holders.
     */
    override val type: Int
        get() {
        return R.id.teamItem
    }

    override val layoutRes: Int
        get() {
        return R.layout.item_teammember
    }

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    class ViewHolder(val containerView: View) : FastAdapter.ViewHolder<TeamMemberItem>(containerView) {
        /**
         * Maps a view id to the child found for it; filled lazily by findViewCached and kept for
         * the holder's lifetime.
         */
        val viewCache: MutableMap<Int, View?> = LinkedHashMap()
        override fun bindView(itemEvent: TeamMemberItem, payloads: List<Any>) {

            // A null or empty title is hidden with INVISIBLE, which keeps its space in the row,
            // and its old text is left in place.
            if (itemEvent.title == null || itemEvent.title.isEmpty()) {
                (findViewCached(R.id.titleText) as TextView?)!!.visibility = View.INVISIBLE
            } else {
                (findViewCached(R.id.titleText) as TextView?)!!.visibility = View.VISIBLE
                (findViewCached(R.id.titleText) as TextView?)!!.text = itemEvent.title
            }
            (findViewCached(R.id.memberNameText) as TextView?)!!.text = itemEvent.memberName

            (findViewCached(R.id.memberImage) as ImageView?)!!.alpha = if (itemEvent.isActive) 1.0f else 0.3f
            // The subtitle uses GONE instead, so an empty one collapses and takes no space.
            if (itemEvent.subtitle == null || itemEvent.subtitle.isEmpty()) {
                (findViewCached(R.id.subtitleText) as TextView?)!!.visibility = View.GONE
            } else {
                (findViewCached(R.id.subtitleText) as TextView?)!!.visibility = View.VISIBLE
                (findViewCached(R.id.subtitleText) as TextView?)!!.text = itemEvent.subtitle
            }
        }

        /**
         * Clears the three texts so a recycled holder shows no stale strings; visibility and alpha
         * stay as set until the next bindView resets them.
         */
        override fun unbindView(itemEvent: TeamMemberItem) {
            (findViewCached(R.id.subtitleText) as TextView?)!!.text = null
            (findViewCached(R.id.memberNameText) as TextView?)!!.text = null
            (findViewCached(R.id.titleText) as TextView?)!!.text = null
        }

        /**
         * Looks each id up once and reuses the result. An id that is not found is not cached, so
         * it is searched again on every call and returns null, and the caller's !! then throws.
         */
        fun findViewCached(viewId: Int): View? {
            var v = viewCache[viewId]
            if (v == null) {
                v = containerView.findViewById(viewId)
                if (v != null) {
                    viewCache[viewId] = v
                }
            }
            return v
        }

    }




}
