package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Reply to following a post; success is 1 when it worked.
 */
data class FollowPostResponse(
    @SerializedName("success")
    val success: Int? = null
)
