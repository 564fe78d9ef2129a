/*
 * Holds one team record that Gson reads from a search response. It carries the team's id, name and
 * gender, id-and-name pairs for its sport, division and level, the organization's id, name, type
 * and type id, and a logo URL.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON gives null. The Kotlin property Id
 * reads the JSON key "ID", as its annotation sets.
 */
data class TeamSearchData(
    @SerializedName("ID")
    val Id: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("sportID")
    val sportID: Int?,
    @SerializedName("sport")
    val sport: String?,
    @SerializedName("gender")
    val gender: String?,
    @SerializedName("organizationTypeID")
    val organizationTypeID: Int?,
    @SerializedName("organizationName")
    val organizationName: String?,
    @SerializedName("organizationType")
    val organizationType: String?,
    @SerializedName("organizationID")
    val organizationID: Int?,
    @SerializedName("divisionID")
    val divisionID: Int?,
    @SerializedName("division")
    val division: String?,
    @SerializedName("levelID")
    val levelID: Int?,
    @SerializedName("level")
    val level: String?,
    @SerializedName("logoURL")
    val logoURL: String?
)
