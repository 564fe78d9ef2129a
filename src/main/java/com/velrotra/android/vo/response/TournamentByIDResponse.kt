/*
 * Holds one tournament's details as Gson reads them from a JSON response, binding each property to
 * the key named in its SerializedName annotation.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor that Gson can use; a key
 * missing from the JSON then keeps its default, null or false for verifyAge, while an explicit
 * JSON null still yields null. Dates stay raw strings and are not parsed.
 */
data class TournamentByIDResponse(
    @SerializedName("minRosterSize")
    val minRosterSize: Int? = null,
    @SerializedName("images")
    val images: List<Any>? = null,
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("endDate")
    val endDate: String? = null,
    @SerializedName("city")
    val city: String? = null,
    @SerializedName("allowPayLater")
    val allowPayLater: Boolean? = null,
    @SerializedName("about")
    val about: Any? = null,
    @SerializedName("showTeamsComing")
    val showTeamsComing: Boolean? = null,
    @SerializedName("showSpecialRequest")
    val showSpecialRequest: Boolean? = null,
    @SerializedName("paymentType")
    val paymentType: String? = null,
    @SerializedName("zipcode")
    val zipcode: String? = null,
    @SerializedName("sportId")
    val sportId: Int? = null,
    @SerializedName("externalPaymentUrl")
    val externalPaymentUrl: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("state")
    val state: String? = null,
    @SerializedName("sport")
    val sport: String? = null,
    @SerializedName("startDate")
    val startDate: String? = null,
    @SerializedName("levelOptions")
    val levelOptions: List<Int>? = null,
    @SerializedName("verifyAge")
    val verifyAge: Boolean? = false
)
