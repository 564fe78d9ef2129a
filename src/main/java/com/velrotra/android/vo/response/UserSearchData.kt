package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * The member behind a search result of type 4: the figures shown in its summary line (height in
 * inches, weight in lbs) and its place.
 */
data class UserSearchData(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("avatarURL")
    val avatarURL: String? = null,
    @SerializedName("gender")
    val gender: String? = null,
    @SerializedName("height")
    val height: Int? = null,
    @SerializedName("weight")
    val weight: Double? = null,
    @SerializedName("classOf")
    val classOf: Int? = null,
    @SerializedName("age")
    val age: Int? = null,
    @SerializedName("state")
    val state: String? = null,
    @SerializedName("city")
    val city: String? = null
)
