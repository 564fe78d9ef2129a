/*
 * Conference reply carrying the usual status fields plus a flat "data" object.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.HashMap

/**
 * Gson reads "data" as a string-to-string map, so each JSON key keeps its value as a String; the
 * empty-string default for code applies to Kotlin constructor calls.
 */
data class SchoolConferenceResponse(
    @Expose
    @SerializedName("success")
    val success: Int,
    @Expose
    @SerializedName("code")
    val code: String = "",
    @Expose
    @SerializedName("message")
    val message: String,
    @Expose
    @SerializedName("data")
    val data: HashMap<String, String>
)
