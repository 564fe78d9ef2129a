/*
 * Pairs an event name with its list of scheduled matches.
 */
package com.velrotra.android.ui.more.tournaments.schedule

data class ScheduleEvent(val name: String, val matches: List<ScheduleMatch>) {
    override fun toString() = "Event(name=$name, matches=$matches)"
}
