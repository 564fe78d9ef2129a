/*
 * Gson body sending required message text to the chat named by chatID.
 */
package com.velrotra.android.vo.request

import com.google.gson.annotations.SerializedName

class MessageRequestBody(
    @SerializedName("message")
    val message: String,
    @SerializedName("chatID")
    val chatID: String
)
