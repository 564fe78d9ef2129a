package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Reply to following a news item; success is 1 when it worked.
 */
data class FollowNewsResponse(
    @SerializedName("success")
    val success: Int? = null
)
