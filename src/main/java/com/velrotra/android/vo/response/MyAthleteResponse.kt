/*
 * Gson reads the managed athletes from the data array; the list is null when the reply lacks it.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * The athletes a parent account manages (v1/myAthletes).
 */
data class MyAthleteResponse(
    @SerializedName("data")
    val data: List<Athlete>? = null
) {
    /**
     * Every athlete field is nullable, defaulting to null when absent.
     */
    data class Athlete(
        @SerializedName("userID")
        val userID: Int? = null,
        @SerializedName("avatarURL")
        val avatarURL: String? = null,
        @SerializedName("displayName")
        val displayName: String? = null,
        @SerializedName("lastLogined")
        val lastLogined: String? = null,
        @SerializedName("imFan")
        val imFan: Boolean? = null
    )
}
