package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Reply to unfollowing a post; success is 1 when it worked.
 */
data class UnfollowPostResponse(
    @SerializedName("success")
    val success: Int? = null
)
