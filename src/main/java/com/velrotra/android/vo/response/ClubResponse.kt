/*
 * Wraps a club reply: a numeric success value, a code and a message, plus an optional list of
 * DataClub entries under the data key.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Since data has no default, Kotlin generates no no-arg constructor, so Gson skips the other
 * defaults and a missing code or message arrives as null.
 */
class ClubResponse(

        @Expose
@SerializedName("success")
        val success: Int = 0,
        @Expose
@SerializedName("code")
        val code: String = "",
        @Expose
@SerializedName("message")
        val message: String = "",
        @Expose
@SerializedName("data")
        val data: List<DataClub>?
        )
