package com.velrotra.android.vo.response

import com.google.gson.s.c_2

/**
 * Same fields as CityTournamentTeam but a separate type, so the two aren't interchangeable.
 */
data class CityUpdateTeam(
        @c_2("name")
        val name: String? = null,
        @c_2("id")
        val id: Int? = null,
        @c_2("state")
        val state: String? = null
        )
