package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One athlete of the athlete list. The figures feed the description line (height in inches,
 * weight in lbs, classOf as a year such as "2024") and state and city the location.
 */
data class DataAthlete(
    @Expose
    @SerializedName("profileID")
    val profileID: Int,
    @Expose
    @SerializedName("userID")
    val userID: Int,
    @Expose
    @SerializedName("avatarURL")
    val avatarURL: String,
    @Expose
    @SerializedName("userName")
    val userName: String,
    @Expose
    @SerializedName("imFan")
    val imFan: Boolean,
    @Expose
    @SerializedName("gender")
    val gender: String? = null,
    @Expose
    @SerializedName("height")
    val height: Int? = null,
    @Expose
    @SerializedName("weight")
    val weight: Int? = null,
    @Expose
    @SerializedName("classOf")
    val classOf: String? = null,
    @Expose
    @SerializedName("age")
    val age: Int? = null,
    @Expose
    @SerializedName("state")
    val state: String? = null,
    @Expose
    @SerializedName("city")
    val city: String? = null
)
