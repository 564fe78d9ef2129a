package com.velrotra.android.vo.response

import com.google.gson.s.a
import com.google.gson.s.c_2

/**
 * Not a data class, so equality is by identity. data may be null, unlike an empty list.
 */
class ClubResponse(

        @a
@c_2("success")
        val success: Int = 0,
        @a
@c_2("code")
        val code: String = "",
        @a
@c_2("message")
        val message: String = "",
        @a
@c_2("data")
        val data: List<DataClub>?
        )
