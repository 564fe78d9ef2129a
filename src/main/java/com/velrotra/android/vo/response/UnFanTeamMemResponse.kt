package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Reply to leaving a team's fans; success is 1 when it worked.
 */
data class UnFanTeamMemResponse(
    @SerializedName("success")
    val success: Int? = null
)
