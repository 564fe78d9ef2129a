/*
 * Request body carrying partnerId, teamId and mediaChannelId; all three ints are required, with no
 * defaults.
 */
package com.velrotra.android.vo.request

import com.google.gson.annotations.SerializedName

data class UserInformedBody(
    @field:SerializedName("partnerId") val partnerId: Int,
    @field:SerializedName("teamId") val teamId: Int,
    @field:SerializedName("mediaChannelId") val mediaChannelId: Int
)
