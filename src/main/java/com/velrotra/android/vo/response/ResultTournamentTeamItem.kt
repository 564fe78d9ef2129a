/*
 * Gson reads each field by its lowercase key; every field, and every nested object, defaults to
 * null when the reply omits it.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * A team registered for a tournament, with its organization and that organization's city.
 */
data class ResultTournamentTeamItem(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("eventId")
    val eventId: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("division")
    val division: String? = null,
    @SerializedName("specialRequest")
    val specialRequest: String? = null,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("paymentType")
    val paymentType: String? = null,
    @SerializedName("organization")
    val organization: Organization? = null
) {
    /**
     * Nests City, so a team's place is read through organization.city, with its name and state.
     */
    data class Organization(
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("city")
        val city: City? = null
    )

    /**
     * Each part stays null when the reply omits it.
     */
    data class City(
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("state")
        val state: String? = null
    )
}
