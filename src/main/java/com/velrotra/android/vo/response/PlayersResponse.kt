/*
 * Gson envelope for a players reply: nullable code, Int success flag, message and nested
 * PlayerData payload.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class PlayersResponse(

	@field:SerializedName("code")
	val code: String? = null,

	@field:SerializedName("data")
	val data: PlayerData? = null,

	@field:SerializedName("success")
	val success: Int? = null,

	@field:SerializedName("message")
	val message: String? = null
)
