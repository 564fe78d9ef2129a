/*
 * Holds one parent record that Gson fills from JSON by the annotated keys.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * The JSON key ImFan is capitalized, unlike the property imFan.
 */
data class Parent(
    @SerializedName("userID") val userID: Int,
    @SerializedName("avatarURL") val avatarURL: String?,
    @SerializedName("ImFan") val imFan: Boolean,
    @SerializedName("lastLogined") val lastLogined: String?,
    @SerializedName("firstName") val firstName: String,
    @SerializedName("lastName") val lastName: String,
)
