/*
 * Gson request payload carrying one user id under JSON key userId.
 */
package com.velrotra.android.vo.request

import com.google.gson.annotations.SerializedName

data class DynamicLinkBody(
    @SerializedName("userId")
    val userId: Int
)
