package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Reply to liking a post, with the new like counts.
 */
data class LikePostResponse(
    @SerializedName("data")
    val data: DataLikePost? = null
)
