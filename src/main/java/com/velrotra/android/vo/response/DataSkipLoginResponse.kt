/*
 * Holds userID and token, both as strings, whereas DataSignUpResponse parses userID as an Int.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DataSkipLoginResponse(
    @Expose @SerializedName("userID") val userID: String,
    @Expose @SerializedName("token") val token: String
)
