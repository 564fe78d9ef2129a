/*
 * Holds one team record read from JSON by Gson, with each backing field bound to its JSON key by
 * @field:SerializedName. Every parameter is nullable with a null default, so a key missing from
 * the payload leaves that property null.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "ID" lands in iD. division and divisionID are typed Any?, so Gson fills them with
 * whatever JSON type arrives, with numbers read as Double.
 */
data class TeamDataItem(
    @field:SerializedName("gender")
    val gender: String? = null,
    @field:SerializedName("organizationName")
    val organizationName: String? = null,
    @field:SerializedName("level")
    val level: String? = null,
    @field:SerializedName("logoURL")
    val logoURL: String? = null,
    @field:SerializedName("organizationType")
    val organizationType: String? = null,
    @field:SerializedName("organizationID")
    val organizationID: Int? = null,
    @field:SerializedName("division")
    val division: Any? = null,
    @field:SerializedName("sportID")
    val sportID: Int? = null,
    @field:SerializedName("levelID")
    val levelID: Int? = null,
    @field:SerializedName("name")
    val name: String? = null,
    @field:SerializedName("organizationTypeID")
    val organizationTypeID: Int? = null,
    @field:SerializedName("ID")
    val iD: Int? = null,
    @field:SerializedName("divisionID")
    val divisionID: Any? = null,
    @field:SerializedName("sport")
    val sport: String? = null
)
