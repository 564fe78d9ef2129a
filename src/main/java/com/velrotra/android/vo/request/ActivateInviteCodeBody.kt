/*
 * Wraps one optional hash value, sent as JSON under the hash key.
 */
package com.velrotra.android.vo.request

import com.google.gson.annotations.SerializedName

data class ActivateInviteCodeBody(
    @SerializedName("hash")
    var hash: String? = null
)
