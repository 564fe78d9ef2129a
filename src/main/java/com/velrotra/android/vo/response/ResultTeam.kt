/*
 * Holds one team from a response, decoded by Gson, with each @SerializedName key matching its
 * property name.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Organization decodes as a nested OrganizationTeam object, and rosterUpdatedAt stays an unparsed
 * string. LevelId is typed String, unlike the Int ids beside it, so code comparing it with
 * divisionId or sportId must convert it first.
 */
data class ResultTeam(
    @Expose
    @SerializedName("id")
    val id: Int,
    @Expose
    @SerializedName("name")
    val name: String,
    @Expose
    @SerializedName("gender")
    val gender: String,
    @Expose
    @SerializedName("rosterUpdatedAt")
    val rosterUpdatedAt: String,
    @Expose
    @SerializedName("organization")
    val organization: OrganizationTeam,
    @Expose
    @SerializedName("division")
    val division: String,
    @Expose
    @SerializedName("divisionId")
    val divisionId: Int,
    @Expose
    @SerializedName("level")
    val level: String,
    @Expose
    @SerializedName("levelId")
    val levelId: String,
    @Expose
    @SerializedName("sport")
    val sport: String,
    @Expose
    @SerializedName("sportId")
    val sportId: Int
)
