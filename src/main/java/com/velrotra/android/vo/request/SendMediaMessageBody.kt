/*
 * Gson body describing a media message by type, file name and url, all required strings.
 */
package com.velrotra.android.vo.request

import com.google.gson.annotations.SerializedName

class SendMediaMessageBody(
    @SerializedName("type")
    val type: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("url")
    val url: String
)
