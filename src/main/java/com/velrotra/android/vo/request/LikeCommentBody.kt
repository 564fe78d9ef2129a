/*
 * Gson request payload holding a single integer under JSON key reaction.
 */
package com.velrotra.android.vo.request

import com.google.gson.annotations.SerializedName

data class LikeCommentBody(
    @SerializedName("reaction")
    val reaction: Int
)
