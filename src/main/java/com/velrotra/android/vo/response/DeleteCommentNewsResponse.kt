package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Reply to deleting a comment on a news item; code SC103 means it was deleted.
 */
data class DeleteCommentNewsResponse(
    @SerializedName("code")
    val code: String? = null
)
