/*
 * Gson payload sending socket_id plus an optional channel_name, which is null unless given.
 */
package com.velrotra.android.vo.request

import com.google.gson.annotations.SerializedName

class LoginToChatBody(
    @SerializedName("socket_id")
    val socketId: String,
    @SerializedName("channel_name")
    val channelName: String? = null
)
