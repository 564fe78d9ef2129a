/*
 * Carries a new team member's details as a JSON request body, with an optional nested parent
 * contact.
 */
package com.velrotra.android.vo.request

import com.google.gson.annotations.SerializedName

/**
 * String fields default to empty strings, which Gson writes out as "", while endYear, jerseyNumber
 * and parent default to null and are left out under default Gson settings.
 */
data class AddMemberTeamBody(
    @SerializedName("lastName")
    var lastName: String? = "",

    @SerializedName("firstName")
    var firstName: String? = "",

    @SerializedName("birthday")
    var birthday: String? = "",

    @SerializedName("gender")
    var gender: String? = "",

    @SerializedName("email")
    var email: String? = "",

    @SerializedName("endYear")
    var endYear: Int? = null,

    @SerializedName("phone")
    var phone: String? = "",

    @SerializedName("jerseyNumber")
    var jerseyNumber: Int? = null,

    @SerializedName("birthCertificate")
    var birthCertificate: String? = "",

    @SerializedName("parent")
    var parent: AddMemberTeamParent? = null
)
