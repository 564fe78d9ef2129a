/*
 * Gson model of a user entry. userID, avatarURL and name are non-nullable but have no defaults, so
 * Gson may still leave them null when the keys are absent.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class User(

    @field:SerializedName("userID")
    val userID: Int,

    @field:SerializedName("avatarURL")
    val avatarURL: String,

    @field:SerializedName("left")
    val left: String? = null,

    @field:SerializedName("name")
    val name: String,

    @field:SerializedName("sport")
    val sport: String? = null,

    @field:SerializedName("organization")
    val organization: String? = null
)
