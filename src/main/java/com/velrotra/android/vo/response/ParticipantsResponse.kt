/*
 * Wraps a participant list with the reply's success value, code and message.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class ParticipantsResponse(
    @SerializedName("success") val success: Int,
    @SerializedName("code") val code: String,
    @SerializedName("message") val message: String,
    @SerializedName("data") val data: List<ParticipantData>
)
