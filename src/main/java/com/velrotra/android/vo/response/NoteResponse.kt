/*
 * Gson-mapped reply envelope holding a list of NoteData; every field defaults to null, so absent
 * JSON keys stay null.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class NoteResponse(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("data")
    val data: List<NoteData>? = null,
    @SerializedName("success")
    val success: Int? = null,
    @SerializedName("message")
    val message: String? = null
)
