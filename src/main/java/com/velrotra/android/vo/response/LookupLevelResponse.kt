/*
 * Has the same shape as the division lookup reply: success, code, message, and a nullable
 * string-to-string map under "data".
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LookupLevelResponse(

    @SerializedName("success")
    @Expose
    val success: Int,
    @SerializedName("code")
    @Expose
    val code: String = "",

    @SerializedName("message")
    @Expose
    val message: String,
    @SerializedName("data")
    @Expose
    val data: Map<String, String>?
)
