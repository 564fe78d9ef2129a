/*
 * Draws one upcoming-event row in a FastAdapter list. The item holds a DataItemEvent, and
 * getViewHolder wraps the inflated item_event view in an EventViewHolder. Each time the row is
 * shown, bindView fills the name, the place and date line, and the description from that event.
 * When the row is recycled, unbindView clears the name.
 */
package com.velrotra.android.ui.more.tournaments.upcoming

import android.view.View
import android.widget.TextView

import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.velrotra.android.R
import com.velrotra.android.vo.response.DataItemEvent

import kotlinx.android.extensions.LayoutContainer

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class UpcomingEventItem(val event: DataItemEvent) : AbstractItem<UpcomingEventItem.EventViewHolder>() {

    override val layoutRes: Int
        get() = R.layout.item_event
    /**
     * FastAdapter uses this id to tell this row kind apart from other item types in the same
     * adapter.
     */
    override val type: Int
        get() = R.id.upcomingItem

    override fun getViewHolder(v: View): EventViewHolder {
        return EventViewHolder(v)
    }

    class EventViewHolder(override val containerView: View) : FastAdapter.ViewHolder<UpcomingEventItem>(containerView), LayoutContainer {

        override fun bindView(item: UpcomingEventItem, payloads: List<Any>) {

            val context = containerView.context
            val event = item.event

            containerView.findViewById<TextView>(R.id.eventName).text = event.name
            // Start and end dates are multiplied by a Long 1000, so they are read as seconds and
            // the product is a Long. They are formatted in UTC so the device zone cannot shift the
            // day. For example, 86400 becomes 86400000 ms, which shows as "Jan 2".
            containerView.findViewById<TextView>(R.id.eventPlaceDate).text = context.getString(
                    R.string.upcoming_item_place_date,
                    event.city,
                    event.state,
                    DateTime(event.startDate * 1000L).withZone(DateTimeZone.UTC).toString("MMM d"),
                    DateTime(event.endDate * 1000L).withZone(DateTimeZone.UTC).toString("MMM d")
            )

            // With a null timezone the description view is cleared.
            if (event.timezone != null) {
                containerView.findViewById<TextView>(R.id.eventDescription).text = context.getString(R.string.upcoming_item_description, event.timezone)
            } else {
                containerView.findViewById<TextView>(R.id.eventDescription).text = null
            }
        }

        override fun unbindView(item: UpcomingEventItem) {
            // Only the name is cleared here. The place/date and description views keep their old
            // text until the next bindView overwrites them.
            containerView.findViewById<TextView>(R.id.eventName).text = null
        }
    }
}
