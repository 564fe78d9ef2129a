package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Reply to liking a news item, with the new like counts, as for a post.
 */
data class LikeNewsResponse(
    @SerializedName("data")
    val data: DataLikePost? = null
)
