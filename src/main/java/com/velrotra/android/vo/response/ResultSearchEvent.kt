/*
 * Holds one event from a search response, decoded by Gson; every property carries @Expose and a
 * @SerializedName key equal to its own name.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Dates stay unparsed strings, and city decodes as a nested CityEvent object. Address, zipcode and
 * about are typed Any, so Gson fills them with whatever JSON type arrives, such as a String, a
 * Double or a map. Gson skips Kotlin null checks, so a missing key leaves even a non-null property
 * null.
 */
data class ResultSearchEvent(
    @Expose
    @SerializedName("id")
    val id: Int,
    @Expose
    @SerializedName("typeId")
    val typeId: Int,
    @Expose
    @SerializedName("name")
    val name: String,
    @Expose
    @SerializedName("sportId")
    val sportId: Int,
    @Expose
    @SerializedName("cityId")
    val cityId: Int,
    @Expose
    @SerializedName("startDate")
    val startDate: String,
    @Expose
    @SerializedName("endDate")
    val endDate: String,
    @Expose
    @SerializedName("createdBy")
    val createdBy: Int,
    @Expose
    @SerializedName("createdAt")
    val createdAt: String,
    @Expose
    @SerializedName("partnerId")
    val partnerId: Int,
    @Expose
    @SerializedName("isTeamType")
    val isTeamType: Boolean,
    @Expose
    @SerializedName("address")
    val address: Any,
    @Expose
    @SerializedName("zipcode")
    val zipcode: Any,
    @Expose
    @SerializedName("about")
    val about: Any,
    @Expose
    @SerializedName("showTeamsComing")
    val showTeamsComing: Boolean,
    @Expose
    @SerializedName("allowPayLater")
    val allowPayLater: Boolean,
    @Expose
    @SerializedName("paymentType")
    val paymentType: String,
    @Expose
    @SerializedName("externalPaymentUrl")
    val externalPaymentUrl: String,
    @Expose
    @SerializedName("minRosterSize")
    val minRosterSize: Int,
    @Expose
    @SerializedName("city")
    val city: CityEvent
)
