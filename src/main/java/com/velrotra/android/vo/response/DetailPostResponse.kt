package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * One post with its author, attachments, counts and the viewer's permissions.
 */
data class DetailPostResponse(
    @SerializedName("data")
    val data: DataDetailPost? = null
)
