package com.velrotra.android.vo.response

import com.google.gson.s.a
import com.google.gson.s.c_2

/**
 * As a data class, equality compares id, name and state together.
 */
data class CityTeamInfo(
        @a
@c_2("id")
        val id: Int,
        @a
@c_2("name")
        val name: String,
        @a
@c_2("state")
        val state: String
        )
