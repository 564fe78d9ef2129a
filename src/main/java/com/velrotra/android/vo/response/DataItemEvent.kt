/*
 * Holds one event parsed by Gson from a JSON response, with each property bound by @SerializedName
 * to the same-named key and marked @Expose so Gson keeps it even when built to skip unexposed
 * fields.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only timezone is nullable; isTeamType arrives as an Int while isInterested arrives as a Boolean.
 */
data class DataItemEvent(
    @Expose
    @SerializedName("ID")
    val ID: Int,
    @Expose
    @SerializedName("name")
    val name: String,
    @Expose
    @SerializedName("startDate")
    val startDate: Long,
    @Expose
    @SerializedName("endDate")
    val endDate: Long,
    @Expose
    @SerializedName("isTeamType")
    val isTeamType: Int,
    @Expose
    @SerializedName("timezone")
    val timezone: String?,
    @Expose
    @SerializedName("sport")
    val sport: String,
    @Expose
    @SerializedName("city")
    val city: String,
    @Expose
    @SerializedName("state")
    val state: String,
    @Expose
    @SerializedName("isInterested")
    val isInterested: Boolean,
    @Expose
    @SerializedName("countInWatchlist")
    val countInWatchlist: Int,
    @Expose
    @SerializedName("iconName")
    val iconName: String
)
