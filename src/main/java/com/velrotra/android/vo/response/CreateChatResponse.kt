package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * The conversation created for the given participants; callers open it by its ID.
 */
data class CreateChatResponse(
    @SerializedName("data")
    val data: Data? = null
) {
    data class Data(
        @SerializedName("ID")
        val ID: Int
    )
}
