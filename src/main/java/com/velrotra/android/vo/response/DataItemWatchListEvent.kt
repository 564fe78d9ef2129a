/*
 * Holds one watchlist entry parsed by Gson, with every property exposed and bound by
 * @SerializedName to its JSON key of the same spelling.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Names, avatar, sport and division are nullable; gender is typed Any?, so Gson chooses its own
 * type for whatever value arrives, such as a String for text or a Double for a number.
 */
data class DataItemWatchListEvent(
    @Expose
    @SerializedName("userID")
    val userID: Int,
    @Expose
    @SerializedName("profileID")
    val profileID: Int,
    @Expose
    @SerializedName("firstName")
    val firstName: String?,
    @Expose
    @SerializedName("lastName")
    val lastName: String?,
    @Expose
    @SerializedName("avatarURL")
    val avatarURL: String?,
    @Expose
    @SerializedName("sport")
    val sport: String?,
    @Expose
    @SerializedName("organization")
    val organization: String,
    @Expose
    @SerializedName("organizationName")
    val organizationName: String,
    @Expose
    @SerializedName("teamName")
    val teamName: String,
    @Expose
    @SerializedName("level")
    val level: String,
    @Expose
    @SerializedName("division")
    val division: String?,
    @Expose
    @SerializedName("gender")
    val gender: Any?
)
