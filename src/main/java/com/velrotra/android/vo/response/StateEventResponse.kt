package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * State event response object
 */
data class StateEventResponse(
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
    val data: Map<String, String>?
) {
}
