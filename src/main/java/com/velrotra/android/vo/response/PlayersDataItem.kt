/*
 * Gson model for one player record in a players reply, holding profile, team, organization and
 * physical fields, each bound to its JSON key through SerializedName on the backing field.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a null default, so Kotlin also emits a no-argument constructor
 * and keys missing from the JSON stay null; jerseyNumber and position are Any?, so they take
 * whatever JSON type arrives, with Gson turning numbers into Double and objects into maps.
 */
data class PlayersDataItem(

    @field:SerializedName("userTypeID")
    val userTypeID: Int? = null,

    @field:SerializedName("lastName")
    val lastName: String? = null,

    @field:SerializedName("organizationName")
    val organizationName: String? = null,

    @field:SerializedName("gender")
    val gender: String? = null,

    @field:SerializedName("avatarURL")
    val avatarURL: String? = null,

    @field:SerializedName("level")
    val level: String? = null,

    @field:SerializedName("weight")
    val weight: Int? = null,

    @field:SerializedName("classOf")
    val classOf: String? = null,

    @field:SerializedName("division")
    val division: String? = null,

    @field:SerializedName("firstName")
    val firstName: String? = null,

    @field:SerializedName("profileID")
    val profileID: Int? = null,

    @field:SerializedName("inWatchlist")
    val inWatchlist: Boolean? = null,

    @field:SerializedName("organization")
    val organization: String? = null,

    @field:SerializedName("teamID")
    val teamID: Int? = null,

    @field:SerializedName("jerseyNumber")
    val jerseyNumber: Any? = null,

    @field:SerializedName("organizationTypeID")
    val organizationTypeID: String? = null,

    @field:SerializedName("ID")
    val iD: Int? = null,

    @field:SerializedName("position")
    val position: Any? = null,

    @field:SerializedName("sport")
    val sport: String? = null,

    @field:SerializedName("height")
    val height: Int? = null
)
