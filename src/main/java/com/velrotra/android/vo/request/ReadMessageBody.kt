/*
 * Gson body carrying one required Int under the JSON key messageID.
 */
package com.velrotra.android.vo.request

import com.google.gson.annotations.SerializedName

class ReadMessageBody(
    @SerializedName("messageID")
    val messageID: Int
)
