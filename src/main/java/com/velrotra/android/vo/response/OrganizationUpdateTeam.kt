/*
 * Organization record read from JSON by Gson; it has the same fields as
 * OrganizationTournamentTeam, but the city nests as a CityUpdateTeam.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Null defaults on all properties give a no-argument constructor, so keys missing from the JSON
 * simply stay null.
 */
data class OrganizationUpdateTeam(
    @SerializedName("zipCode")
 val zipCode: Any? = null,
    @SerializedName("address2")
 val address2: Any? = null,
    @SerializedName("city")
 val city: CityUpdateTeam? = null,
    @SerializedName("address1")
 val address1: Any? = null,
    @SerializedName("name")
 val name: String? = null,
    @SerializedName("rating")
 val rating: Int? = null,
    @SerializedName("organizationTypeId")
 val organizationTypeId: Int? = null,
    @SerializedName("id")
 val id: Int? = null,
    @SerializedName("divisionId")
 val divisionId: Any? = null,
    @SerializedName("cityId")
 val cityId: Int? = null
)
