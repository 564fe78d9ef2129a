/*
 * Wraps a list of sports together with the success, code and message status fields, all read from
 * JSON by Gson.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class SportsResponse(@SerializedName("success") val success: Int,
                          @SerializedName("code") val code: String,
                          @SerializedName("message") val message: String,
                          @SerializedName("data") val data: List<SportData>)
