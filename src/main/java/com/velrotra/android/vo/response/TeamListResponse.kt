/*
 * Wraps a team list reply in a status envelope of success, code and message.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * data may be null, so callers must check it before use.
 */
data class TeamListResponse(
    @SerializedName("success") val success : Int,
    @SerializedName("code") val code: String,
    @SerializedName("message") val message: String,
    @SerializedName("data") val data: List<TeamData>?
)
