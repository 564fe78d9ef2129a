package com.velrotra.android.ui.more.tournaments.schedule

/**
 * rankA and rankB may be null; toString then prints null.
 */
data class ScheduleMatch(
    val time: String,
    val description: String,
    val firstTeamName: String,
    val nextTeamName: String,
    val rankA: Int?,
    val rankB: Int?
) {
    override fun toString() =
        "Match(time=$time, description=$description, opponent1=$firstTeamName, opponent2=$nextTeamName, rank1=$rankA, rank2=$rankB)"
}
