/*
 * Gson body holding one optional comment text; Gson omits null fields by default.
 */
package com.velrotra.android.vo.request

import com.google.gson.annotations.SerializedName

data class PostCommentBody(
    @SerializedName("comment")
    val comment: String? = null
)
