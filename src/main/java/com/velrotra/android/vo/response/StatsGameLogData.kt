/*
 * Maps one game-log record from JSON by its @SerializedName keys, and every field is nullable with
 * a default, so a missing key leaves that field null.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class StatsGameLogData(
    @SerializedName("ID")
    val ID: Int? = null,

    @SerializedName("profileID")
    val profileID: Int? = null,

    @SerializedName("date")
    var date: String? = null,

    @SerializedName("opponent")
    var opponent: String? = null,

    @SerializedName("image")
    var image: String? = null,

    @SerializedName("imageName")
    var imageName: String? = null,

    @SerializedName("createdAt")
    val createdAt: String? = null,

    @SerializedName("userID")
    val userID: String? = null,

    var position: Int = -1
)
