/*
 * Organization record read from JSON by Gson, with its city nested as a CityTournamentTeam.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a null default, so Kotlin emits a no-argument constructor and
 * any key absent from the JSON stays null.
 */
data class OrganizationTournamentTeam(
    @SerializedName("zipCode")
 val zipCode: Any? = null,
    @SerializedName("address2")
 val address2: Any? = null,
    @SerializedName("city")
 val city: CityTournamentTeam? = null,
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
