/*
 * Wraps a single college lookup reply in a status envelope.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * success is an Int and code a String, and data carries one CollegeInfoData rather than a list.
 */
data class CollegeInfoResponse(
    @field:SerializedName("code")
    val code: String? = null,
    @field:SerializedName("data")
    val `data`: CollegeInfoData? = null,
    @field:SerializedName("success")
    val success: Int? = null,
    @field:SerializedName("message")
    val message: String? = null
)
