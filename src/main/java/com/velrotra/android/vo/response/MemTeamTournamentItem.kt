/*
 * Gson-mapped response record for one member entry: personal details, contact data, jersey number
 * and a nested parent record. Every property is nullable with a null default, so Kotlin generates
 * a no-argument constructor and any key missing from the JSON stays null.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * startYear is Any?, so Gson accepts whatever JSON type arrives: a number becomes a Double and
 * text becomes a String.
 */
data class MemTeamTournamentItem(
    @SerializedName("birthday") val birthday: String? = null,
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("parent") val parent: MemTeamTournamentParent? = null,
    @SerializedName("gender") val gender: String? = null,
    @SerializedName("startYear") val startYear: Any? = null,
    @SerializedName("userId") val userId: Int? = null,
    @SerializedName("endYear") val endYear: Int? = null,
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("birthCertificate") val birthCertificate: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("profileId") val profileId: Int? = null,
    @SerializedName("jerseyNumber") val jerseyNumber: Int? = null,
    @SerializedName("emailConfirmedAt") val emailConfirmedAt: String? = null,
    @SerializedName("email") val email: String? = null
)
