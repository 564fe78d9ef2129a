/*
 * Renders one schedule day as a row with its day number, month and weekday, plus a nested vertical
 * list of that day's events. Each bind builds a fresh inner adapter from the day's event list, so
 * the nested list matches the item it is bound to.
 */
package com.velrotra.android.ui.more.tournaments.schedule

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.velrotra.android.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_schedule.*

/**
 * Item that displays information about date and contains events for this day.
 */
class ScheduleDateItem(
    private val date: ScheduleDate
) : AbstractItem<ScheduleDateItem.ScheduleDateViewHolder>() {

    // View type id that lets the outer adapter tell these rows apart from other item kinds.
    override val type: Int
        get() = R.id.scheduleItem

    override fun getViewHolder(v: View): ScheduleDateViewHolder = ScheduleDateViewHolder(v)

    override val layoutRes: Int
        get() = R.layout.item_schedule

    class ScheduleDateViewHolder(
        override val containerView: View
    ) : FastAdapter.ViewHolder<ScheduleDateItem>(containerView), LayoutContainer {

        override fun bindView(item: ScheduleDateItem, payloads: List<Any>) {
            val date = item.date

            dayTextView.text = date.day
            monthTextView.text = date.month
            weekDayTextView.text = date.weekDay

            // A new adapter is created on every bind, so a recycled holder replaces the previous
            // day's events instead of adding to them.
            val subAdapter = ItemAdapter<ScheduleEventItem>()
            matchRecyclerView.apply {
                val fastSubAdapter = FastAdapter.with(subAdapter)
                layoutManager = LinearLayoutManager(context)
                adapter = fastSubAdapter
            }

            subAdapter.set(date.events.map { ScheduleEventItem(it) })
            // Nested scrolling is turned off so the inner list moves with the outer list rather
            // than scrolling on its own.
            matchRecyclerView.isNestedScrollingEnabled = false
        }

        override fun unbindView(item: ScheduleDateItem) {
            dayTextView.text = null
            monthTextView.text = null
            weekDayTextView.text = null
        }
    }
}
