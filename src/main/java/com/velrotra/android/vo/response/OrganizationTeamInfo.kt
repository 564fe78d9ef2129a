/*
 * Organization record read from JSON by Gson, with its city nested as a CityTeamInfo.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields by reflection, so a key missing from the JSON can leave a non-null field null;
 * the Any fields take whatever JSON type arrives, such as a String, a Double or a map.
 */
data class OrganizationTeamInfo(
    @SerializedName("id")
    @Expose val id: Int,
    @SerializedName("organizationTypeId")
    @Expose val organizationTypeId: Int,
    @SerializedName("name")
    @Expose val name: String,
    @SerializedName("divisionId")
    @Expose val divisionId: Any,
    @SerializedName("address1")
    @Expose val address1: Any,
    @SerializedName("address2")
    @Expose val address2: Any,
    @SerializedName("cityId")
    @Expose val cityId: Int,
    @SerializedName("zipCode")
    @Expose val zipCode: Any,
    @SerializedName("rating")
    @Expose  val rating: Int,
    @SerializedName("city")
    @Expose  val city: CityTeamInfo
)
