/*
 * Pairs two strings that Gson maps to the JSON keys "auth" and "channel_data".
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class LoginBody(
    @SerializedName("auth") val auth:String,
    @SerializedName("channel_data") val channelData:String
)
