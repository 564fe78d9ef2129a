/*
 * Converts a schedule response into list items. Each date becomes a ScheduleDate with a day number
 * and short month and weekday names, and each event becomes a named list of matches. Each match
 * gets a UTC time string, a two-line description and team names with ranks. Dates with no events
 * are dropped before being wrapped in ScheduleDateItem.
 */
package com.velrotra.android.ui.more.tournaments.schedule

import android.content.Context
import com.velrotra.android.R
import com.velrotra.android.vo.response.Date
import com.velrotra.android.vo.response.Event
import com.velrotra.android.vo.response.Match
import com.velrotra.android.vo.response.ScheduleData
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate

fun ScheduleData.mapToItems(context: Context): List<ScheduleDateItem> {
    // "Feb" format
    fun LocalDate.mapToMonth(): String =
        toString("MMM")

    // "Mon" format
    fun LocalDate.mapToWeekDay(): String =
        toString("EEE")

    fun Event.mapToEvent(): ScheduleEvent {
        fun Event.mapToMatches(): List<ScheduleMatch> {
            // Seconds are scaled to milliseconds, and the time is shown as UTC wall-clock time, so
            // a startAt of 3600 maps to one o'clock UTC whatever the device zone is.
            fun Match.mapToMatch(): ScheduleMatch {
                // The first line comes from location and court and the second from the match's
                // timezone, joined by a newline.
                val description =
                    context.getString(R.string.pool_play_match_place_court, location, court) + "\n" + context.getString(
                        R.string.upcoming_item_description,
                        timezone
                    )
                // startAt is given in seconds
                val time = DateTime(startAt?.toInt()?.times(1000L))
                    .withZone(DateTimeZone.UTC)
                    .toLocalDateTime()
                    .toString(
                        context.getString(
                            R.string.conversation_message_time_format
                        )
                    )
                // A missing opponent yields an empty name and a null rank, which the match row
                // then shows as the bare name.
                val firstTeamName = opponent1?.teamName.orEmpty()
                val nextTeamName = opponent2?.teamName.orEmpty()
                val rankA = opponent1?.rank
                val rankB = opponent2?.rank

                return ScheduleMatch(
                    time = time,
                    description = description,
                    firstTeamName = firstTeamName,
                    nextTeamName = nextTeamName,
                    rankA = rankA,
                    rankB = rankB
                )
            }

            val matches = mutableListOf<ScheduleMatch>()

            for (match in this.matches) {
                matches.add(match.mapToMatch())
            }

            return matches
        }

        return ScheduleEvent(
            name = name,
            matches = mapToMatches()
        )
    }

    fun Date.mapToScheduleDate(): ScheduleDate {
        val events = mutableListOf<ScheduleEvent>()
        // dateIso must be an ISO calendar date, because LocalDate.parse throws otherwise and the
        // whole mapping fails.
        val date = LocalDate.parse(this.dateIso)

        for (event in this.events) {
            event.let { events.add(it.mapToEvent()) }
        }

        return ScheduleDate(
            day = date.dayOfMonth.toString(),
            month = date.mapToMonth(),
            weekDay = date.mapToWeekDay(),
            events = events
        )
    }

    val schedule = mutableListOf<ScheduleDate>()

    for (date in this.dates) {
        schedule.add(date.mapToScheduleDate())
    }

    // A week whose dates all lack events therefore yields an empty list.
    return schedule.filter { it.events.isNotEmpty() }.map { ScheduleDateItem(it) }
}
