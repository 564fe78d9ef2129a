/*
 * Holds the member record Gson parses from an add-member reply; every field is nullable, so a key
 * missing from the JSON stays null.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor for Gson and errorMess
 * starts as an empty string; Any fields get Gson's generic types, with a JSON number becoming
 * Double.
 */
data class AddMemberResponse(
    @SerializedName("birthday")
    val birthday: String? = null,
    @SerializedName("lastName")
    val lastName: String? = null,
    @SerializedName("parent")
    val parent: ParentAddMember? = null,
    @SerializedName("gender")
    val gender: String? = null,
    @SerializedName("startYear")
    val startYear: Any? = null,
    @SerializedName("userId")
    val userId: Int? = null,
    @SerializedName("endYear")
    val endYear: Int? = null,
    @SerializedName("firstName")
    val firstName: String? = null,
    @SerializedName("birthCertificate")
    val birthCertificate: Any? = null,
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("profileId")
    val profileId: Int? = null,
    @SerializedName("jerseyNumber")
    val jerseyNumber: Int? = null,
    @SerializedName("emailConfirmedAt")
    val emailConfirmedAt: Any? = null,
    @SerializedName("email")
    val email: Any? = null,
    @Expose(serialize = false)
    var errorMess: String? = ""
)
