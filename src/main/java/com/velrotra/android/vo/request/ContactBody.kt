/*
 * Carries optional name, email and phone; nulls are omitted under Gson's default settings.
 */
package com.velrotra.android.vo.request

import com.google.gson.annotations.SerializedName

data class ContactBody(
    @SerializedName("name")
    val name: String? = null,

    @SerializedName("email")
    val email: String? = null,

    @SerializedName("phone")
    val phone: String? = null
)
