/*
 * Lists user ids to add, serialized as userID; chatID may stay null.
 */
package com.velrotra.android.vo.request

import com.google.gson.annotations.SerializedName

data class AddParticipantsBody(

    @SerializedName("userID")
    val userId: List<Int>,
    @SerializedName("chatID")
    val chatID: Int? = null
)
