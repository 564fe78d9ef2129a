package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Reply to deleting a post; success is 1 when it was deleted.
 */
data class DeletePostResponse(
    @SerializedName("success")
    val success: Int? = null
)
