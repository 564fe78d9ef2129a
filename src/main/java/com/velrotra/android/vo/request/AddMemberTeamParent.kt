/*
 * Holds the parent contact nested inside AddMemberTeamBody; each field defaults to null.
 */
package com.velrotra.android.vo.request

import com.google.gson.annotations.SerializedName

data class AddMemberTeamParent(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("phone")
    var phone: String? = null,
    @SerializedName("email")
    var email: String? = null,
)
