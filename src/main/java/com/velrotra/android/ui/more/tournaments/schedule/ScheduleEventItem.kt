/*
 * Draws one schedule event as a FastAdapter row. A header shows the event name, and a nested
 * RecyclerView lists one ScheduleMatchItem per match. Each bind builds a fresh ItemAdapter and
 * FastAdapter, so a recycled row never keeps an earlier event's matches. The holder reaches its
 * views through findViewCached, which keeps every view it finds for that holder.
 */
package com.velrotra.android.ui.more.tournaments.schedule

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.velrotra.android.R

class ScheduleEventItem(private val event: ScheduleEvent) : AbstractItem<ScheduleEventItem.ViewHolder>() {

    /**
     * A resource id serves as the type, so FastAdapter can tell this kind of row apart from the
     * others.
     */
    override val type: Int get() = R.id.scheduleEventItem

    override val layoutRes: Int get() = R.layout.item_schedule_event

    class ViewHolder(val containerView: View) : FastAdapter.ViewHolder<ScheduleEventItem>(containerView) {

        var viewCache: MutableMap<Int, View> = LinkedHashMap()

        override fun bindView(item: ScheduleEventItem, payloads: List<Any>) {
            val context = containerView.context
            val eventItem = item.event

            (findViewCached(R.id.eventName) as TextView).text = eventItem.name

            val scheduleItemList = ItemAdapter<ScheduleMatchItem>()

            val manager = LinearLayoutManager(context)
            val divider = DividerItemDecoration(context, manager.orientation)
            (findViewCached(R.id.matchesList) as RecyclerView)
                .apply {
                    layoutManager = manager
                    // The count check keeps repeated binds of a recycled holder from stacking one
                    // more divider each time.
                    if (itemDecorationCount == 0) addItemDecoration(divider)
                    adapter = FastAdapter.with(scheduleItemList)
                }

            // Fills the adapter with one item per match
            eventItem
                .matches
                .map { ScheduleMatchItem(it) }
                .run { scheduleItemList.setNewList(this) }

            (findViewCached(R.id.matchesList) as RecyclerView).isNestedScrollingEnabled = false
        }

        /**
         * Only the name is cleared here. The match list is replaced with a new adapter on the next
         * bind.
         */
        override fun unbindView(item: ScheduleEventItem) {
            (findViewCached(R.id.eventName) as TextView).text = null
        }

        // Looks up a view inside the item view and remembers it for later lookups
        fun findViewCached(id: Int): View? {
            var found = viewCache[id]
            if (found == null) {
                // A missing id returns null and is not cached.
                found = containerView.findViewById<View>(id) ?: return null
                viewCache[id] = found
            }
            return found
        }
    }

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)
}
