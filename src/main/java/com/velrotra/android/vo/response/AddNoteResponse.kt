/*
 * Gson model of an add-note reply, with status fields around the note in data.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * success is an Int, so Gson expects a JSON number there.
 */
data class AddNoteResponse(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("data")
    val data: AddNoteDataItem? = null,
    @SerializedName("success")
    val success: Int? = null,
    @SerializedName("message")
    val message: String? = null
)
