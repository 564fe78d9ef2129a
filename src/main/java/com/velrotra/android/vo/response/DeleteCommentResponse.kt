package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Reply to deleting a comment on a post; code SC103 or EP001 means it was deleted.
 */
data class DeleteCommentResponse(
    @SerializedName("code")
    val code: String? = null
)
