package com.velrotra.android.vo.response

import com.google.gson.s.c_2

/**
 * Any name part or id may be null; equality compares all three.
 */
data class Coach(
        @c_2("firstName")
        val firstName: String? = null,
        @c_2("lastName")
        val lastName: String? = null,
        @c_2("id")
        val id: Int? = null
        )
