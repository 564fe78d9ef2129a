package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Reply to flagging or unflagging a comment; success is 1 when the call went through.
 */
data class FlagCommentResponse(
    @SerializedName("success")
    val success: Int? = null
)
