/*
 * Gson request payload that pairs one message text with a list of ContactBody recipients.
 */
package com.velrotra.android.vo.request

import com.google.gson.annotations.SerializedName

data class InviteFriendBody(
    @SerializedName("message")
    val message: String,
    @SerializedName("contacts")
    val contacts: List<ContactBody>
)
