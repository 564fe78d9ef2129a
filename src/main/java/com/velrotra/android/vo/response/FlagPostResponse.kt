package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Reply to flagging a post; success is 1 when it was flagged.
 */
data class FlagPostResponse(
    @SerializedName("success")
    val success: Int? = null
)
