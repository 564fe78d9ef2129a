/*
 * Holds one participant entry as Gson parses it from JSON.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * selected is the only mutable field, and toggling it changes equals and hashCode.
 */
data class ParticipantData(
    @SerializedName("avatarURL") val avatarURL: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("sport") val sport: String?,
    @SerializedName("organization") val organization: String?,
    @SerializedName("userID") val userID: Int,
    @SerializedName("chatID") val chatID: String,
    @SerializedName("selected") var selected: Boolean,
)
