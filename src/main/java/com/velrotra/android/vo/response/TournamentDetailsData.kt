/*
 * Describes one tournament as Gson reads it from JSON. Each property is bound to its key by
 * @SerializedName, so a property can be renamed freely but its key must match the server's
 * spelling exactly. Nested divisions and locations are parsed into DivisionData and LocationData
 * lists. Properties typed String? may come back null. Fields such as isTeamType and allowPayLater
 * are read as numbers, while isUpdating must arrive as a JSON boolean.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Kotlin names do not always echo the key: "ID" fills iD and "locations" fills location.
 * groupSize, nTeamsInBracket and formatID are Strings, and Gson's string reader also accepts JSON
 * numbers, so a value of 8 becomes "8".
 */
data class TournamentDetailsData(
    @SerializedName("ID")
    val iD: Int,
    @SerializedName("typeID")
    val typeID: Int,
    @SerializedName("name")
    val name: String?,
    @SerializedName("sportID")
    val sportID: Int,
    @SerializedName("cityID")
    val cityID: Int,
    @SerializedName("startDate")
    val startDate: Int,
    @SerializedName("endDate")
    val endDate: Int,
    @SerializedName("createdBy")
    val createdBy: Int,
    @SerializedName("createdAt")
    val createdAt: Int,
    @SerializedName("partnerID")
    val partnerID: Int,
    @SerializedName("isTeamType")
    val isTeamType: Int,
    @SerializedName("address")
    val address: String?,
    @SerializedName("zipcode")
    val zipcode: String,
    @SerializedName("about")
    val about: String?,
    @SerializedName("showTeamsComing")
    val showTeamsComing: Int,
    @SerializedName("allowPayLater")
    val allowPayLater: Int,
    @SerializedName("paymentType")
    val paymentType: String,
    @SerializedName("externalPaymentUrl")
    val externalPaymentUrl: String,
    @SerializedName("minRosterSize")
    val minRosterSize: Int,
    @SerializedName("sport")
    val sport: String?,
    @SerializedName("city")
    val city: String,
    @SerializedName("eventType")
    val eventType: String,
    @SerializedName("partner")
    val partner: String?,
    @SerializedName("groupSize")
    val groupSize: String,
    @SerializedName("nMatchesPerGroup")
    val nMatchesPerGroup: String,
    @SerializedName("nTeamsInBracket")
    val nTeamsInBracket: String,
    @SerializedName("formatID")
    val formatID: String,
    @SerializedName("timezone")
    val timezone: String?,
    @SerializedName("format")
    val format: String?,
    @SerializedName("scheduleCreator")
    val scheduleCreator: String?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("divisions")
    val divisions: List<DivisionData>?,
    @SerializedName("locations")
    val location: List<LocationData>,
    @SerializedName("isUpdating")
    val isUpdating: Boolean
)
