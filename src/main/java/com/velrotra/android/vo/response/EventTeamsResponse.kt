/*
 * Gson unwraps two data levels: the outer object holds Data, whose own data list holds the
 * EventTeam rows.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * One page of the teams registered for an event. The page sits under data.data.
 */
data class EventTeamsResponse(
    @SerializedName("data")
    val data: Data
) {
    /**
     * Holds the page's teams as a list declared non-null.
     */
    data class Data(
        @SerializedName("data")
        val data: List<EventTeam>
    )

    /**
     * Only id and logoURL are declared non-null; every other field, members included, defaults to
     * null.
     */
    data class EventTeam(
        @SerializedName("ID")
        val id: Int,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("level")
        val level: String? = null,
        @SerializedName("division")
        val division: String? = null,
        @SerializedName("gender")
        val gender: String? = null,
        @SerializedName("organizationName")
        val organizationName: String? = null,
        @SerializedName("logoURL")
        val logoURL: String,
        @SerializedName("members")
        val members: List<MemberEventTeams>? = null
    )
}
