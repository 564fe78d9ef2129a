/*
 * Holds one team as parsed by Gson: @SerializedName ties each property to its JSON key, so iD
 * reads "ID". All fields are nullable with null defaults, so a missing key leaves null.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Only gender and level are var, so they alone can be changed after parsing.
 */
data class Team(
    @SerializedName("gender") var gender: String? = null,
    @SerializedName("organizationName") val organizationName: String? = null,
    @SerializedName("level") var level: String? = null,
    @SerializedName("logoURL") val logoURL: String? = null,
    @SerializedName("organizationType") val organizationType: String? = null,
    @SerializedName("organizationID") val organizationID: Int? = null,
    @SerializedName("division") val division: String? = null,
    @SerializedName("sportID") val sportID: Int? = null,
    @SerializedName("levelID") val levelID: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("organizationTypeID") val organizationTypeID: Int? = null,
    @SerializedName("ID") val iD: Int? = null,
    @SerializedName("divisionID") val divisionID: Int? = null,
    @SerializedName("sport") val sport: String? = null
)
