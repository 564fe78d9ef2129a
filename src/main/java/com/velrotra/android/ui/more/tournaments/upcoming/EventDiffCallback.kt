/*
 * Tells FastAdapter's diff how upcoming-event rows relate: rows with equal event IDs count as one
 * row, which is unchanged only when timezone, name, city, state, start and end dates all match.
 */
package com.velrotra.android.ui.more.tournaments.upcoming

import com.mikepenz.fastadapter.diff.DiffCallback

class EventDiffCallback : DiffCallback<UpcomingEventItem> {
    override fun areItemsTheSame(oldItem: UpcomingEventItem, newItem: UpcomingEventItem): Boolean {
        return oldItem.event.ID == newItem.event.ID
    }

    override fun areContentsTheSame(oldItem: UpcomingEventItem, newItem: UpcomingEventItem): Boolean {
        val item1 = oldItem.event
        val item2 = newItem.event

        return item1.timezone == item2.timezone
                && item1.name == item2.name
                && item1.city == item2.city
                && item1.state == item2.state
                && item1.startDate == item2.startDate
                && item1.endDate == item2.endDate
    }

    /**
     * Every changed row gets the same non-null payload, which says nothing about which field
     * changed.
     */
    override fun getChangePayload(
        oldItem: UpcomingEventItem,
        oldItemPosition: Int,
        newItem: UpcomingEventItem,
        newItemPosition: Int,
    ): Any? = true

}
