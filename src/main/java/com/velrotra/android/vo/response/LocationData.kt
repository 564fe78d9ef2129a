/*
 * Gson model of a single location's JSON.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Holds the location's numeric ID and city ID, its name, address pieces and two-letter state code,
 * and its courts. Each element of the "courts" JSON array becomes a CourtData.
 */
data class LocationData(
    @SerializedName("ID")
    @Expose
    val ID: Int,
    @SerializedName("name")
    @Expose
    val name: String,
    @SerializedName("address")
    @Expose
    val address: String,
    @SerializedName("fullAddress")
    @Expose
    val fullAddress: String,
    @SerializedName("address2")
    @Expose
    val address2: String,
    @SerializedName("cityID")
    @Expose
    val cityID: Int,
    @SerializedName("city")
    @Expose
    val city: String,
    @SerializedName("stateCode2")
    @Expose
    val stateCode2: String,
    @SerializedName("courts")
    @Expose
    val courts: List<CourtData>
)
