package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Reply to unflagging a post; success is 1 when it was unflagged.
 */
data class UnflagPostResponse(
    @SerializedName("success")
    val success: Int? = null
)
