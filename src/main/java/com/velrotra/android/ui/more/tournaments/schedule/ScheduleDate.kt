/*
 * Groups a schedule day's day, month and weekday labels with its events.
 */
package com.velrotra.android.ui.more.tournaments.schedule

data class ScheduleDate(
    val day: String,
    val month: String,
    val weekDay: String,
    val events: List<ScheduleEvent>
) {
    override fun toString() = "Date(day=$day, month=$month, weekDay=$weekDay, events=$events)"
}
