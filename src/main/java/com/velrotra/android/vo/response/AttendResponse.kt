/*
 * Wraps a reply whose "data" key holds a DataAttend object, next to its code, success and message
 * fields.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class AttendResponse(

    @SerializedName("code") val code: String? = null,
    @SerializedName("data") val data: DataAttend? = null,
    @SerializedName("success") val success: Int? = null,
    @SerializedName("message") val message: String? = null

)
