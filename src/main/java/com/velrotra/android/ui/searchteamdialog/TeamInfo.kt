package com.velrotra.android.ui.searchteamdialog

import java.io.Serializable

/**
 * A team picked in SearchTeamFragment. Only the name is always set: a name typed by the user
 * (a new team) carries no id, and a found team carries no level or division names, so the
 * pickers of the form keep what they show for those.
 */
data class TeamInfo(
    val name: String?,
    val id: String? = null,
    val levelId: String? = null,
    val levelName: String? = null,
    val divisionId: String? = null,
    val divisionName: String? = null,
    val genderId: String? = null,
    val genderName: String? = null
) : Serializable
