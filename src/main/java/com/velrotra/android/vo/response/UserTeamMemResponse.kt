/*
 * Wraps the parsed user data with the server's code, success and message fields, and can be stored
 * as a CacheEntity.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName
import com.velrotra.android.storage.CacheEntity

/**
 * success is an Int?, not a Boolean, and all four fields stay null when their key is missing.
 */
data class UserTeamMemResponse(
	@SerializedName("code")
	val code: String? = null,
	@SerializedName("data")
	val data: UserTeamMemData? = null,
    @SerializedName("success")
	val success: Int? = null,
	@SerializedName("message")
	val message: String? = null
) : CacheEntity
