/*
 * Holds the message and full name that Gson reads from an invite-code activation reply.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class ActivateInviteCodeResponse(
    @SerializedName("message") val message: String? = null,
    @SerializedName("fullName") val fullName: String? = null
)
