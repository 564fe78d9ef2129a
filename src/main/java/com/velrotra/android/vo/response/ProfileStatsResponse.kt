/*
 * Gson envelope for a profile stats call that wraps ProfileStatsData with a code, an integer
 * success value and a message.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class ProfileStatsResponse(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("data")
    val data: ProfileStatsData? = null,
    @SerializedName("success")
    val success: Int? = null,
    @SerializedName("message")
    val message: String? = null
)
