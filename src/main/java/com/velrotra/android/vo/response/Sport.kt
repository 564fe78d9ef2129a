/*
 * Maps one sport entry from JSON, with the "ID" key filling Id and only rating nullable.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class Sport(
    @SerializedName("ID")
    val Id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("label")
    val label: String,
    @SerializedName("rating")
    val rating: String?,
    @SerializedName("gender")
    val gender: String,
    @SerializedName("iconPath")
    val iconPath: String,
    @SerializedName("postCount")
    val postCount: Int,
    @SerializedName("lastPostUpdate")
    val lastPostUpdate: String,
    @SerializedName("hasActiveCoaches")
    val hasActiveCoaches: Boolean
)
