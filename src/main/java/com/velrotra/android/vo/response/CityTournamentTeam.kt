package com.velrotra.android.vo.response

import com.google.gson.s.c_2

/**
 * Every field defaults to null, so an empty instance is valid; callers must null-check.
 */
data class CityTournamentTeam(
        @c_2("name")
        val name: String? = null,
        @c_2("id")
        val id: Int? = null,
        @c_2("state")
        val state: String? = null
        )
