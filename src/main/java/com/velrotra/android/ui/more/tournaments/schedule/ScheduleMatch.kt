package com.velrotra.android.ui.more.tournaments.schedule

/**
 * rank1 and rank2 may be null; toString then prints null.
 */
data class ScheduleMatch(
    val time: String,
    val description: String,
    val opponent1: String,
    val opponent2: String,
    val rank1: Int?,
    val rank2: Int?
) {
    override fun toString() =
        "Match(time=$time, description=$description, opponent1=$opponent1, opponent2=$opponent2, rank1=$rank1, rank2=$rank2)"
}
