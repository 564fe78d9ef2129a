/*
 * Wraps a message, a total count and the StaffDetail records of one reply.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class StaffResponse(@SerializedName("message") val message: String,
                         @SerializedName("totalCount") val totalCount: Int,
                         @SerializedName("details") val details: List<StaffDetail>)
