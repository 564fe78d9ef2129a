package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Error body of a 401 or 403; its message tells whether the token has expired.
 */
data class ExpireTokenResponse(
    @SerializedName("message")
    val message: String? = null
)
