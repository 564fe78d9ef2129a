package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Reply to an academics update; callers show its message.
 */
data class EditAcademicResponse(
    @SerializedName("message")
    val message: String? = null
)
