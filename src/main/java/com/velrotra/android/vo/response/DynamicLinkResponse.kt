package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * The short share link of a member profile and the member it points at.
 */
data class DynamicLinkResponse(
    @SerializedName("shortLink")
    val shortLink: String? = null,
    @SerializedName("user")
    val user: LinkUser? = null
) {
    data class LinkUser(
        @SerializedName("fullName")
        val fullName: String? = null
    )
}
