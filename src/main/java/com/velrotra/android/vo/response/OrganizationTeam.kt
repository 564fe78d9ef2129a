/*
 * Maps an organization's team record from JSON via Gson, nesting its city as a CityTeam.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property has Expose, so all are still read when Gson skips unannotated fields; the Any
 * properties take whatever JSON value arrives, such as a string, number or null.
 */
data class OrganizationTeam(
    @Expose
    @SerializedName("id")
    val id: Int,
    @Expose
    @SerializedName("organizationTypeId")
    val organizationTypeId: Int,
    @Expose
    @SerializedName("name")
    val name: String,
    @Expose
    @SerializedName("divisionId")
    val divisionId: Any,
    @Expose
    @SerializedName("address1")
    val address1: Any,
    @Expose
    @SerializedName("address2")
    val address2: Any,
    @Expose
    @SerializedName("cityId")
    val cityId: Int,
    @Expose
    @SerializedName("zipCode")
    val zipCode: Any,
    @Expose
    @SerializedName("rating")
    val rating: Int,
    @Expose
    @SerializedName("city")
    val city: CityTeam
)
