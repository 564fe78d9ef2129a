/*
 * Maps a team record from the JSON keys in the SerializedName annotations, where ID and sportID
 * differ in case from the Kotlin names.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Only gender is declared nullable. Gson sets fields reflectively, so a missing key can still
 * leave null in a non-null property such as logoURL. divisionID is a String, while the other ID
 * fields are Int.
 */
data class TeamData(
    @SerializedName("ID")
    val iD: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("sportID")
    val sportID: Int,
    @SerializedName("gender")
    val gender: String?,
    @SerializedName("organizationTypeID")
    val organizationTypeID: Int,
    @SerializedName("organizationID")
    val organizationID: Int,
    @SerializedName("divisionID")
    val divisionID: String,
    @SerializedName("levelID")
    val levelID: Int,
    @SerializedName("createdBy")
    val createdBy: Int,
    @SerializedName("createdAt")
    val createdAt: String,
    @SerializedName("updatedAt")
    val updatedAt: String,
    @SerializedName("logoURL")
    val logoURL: String,
    @SerializedName("rosterUpdatedAt")
    val rosterUpdatedAt: String
)
