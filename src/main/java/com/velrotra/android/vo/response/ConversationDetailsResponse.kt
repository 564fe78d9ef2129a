/*
 * Wraps a single ConversationDetailsData with success, code and message status fields.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName
import com.velrotra.android.storage.CacheEntity

/**
 * Implements CacheEntity without overriding any member.
 */
data class ConversationDetailsResponse(
	@SerializedName("success")
	val success: Int,
	@SerializedName("code")
	val code: String,
	@SerializedName("message")
	val message: String,
	@SerializedName("data")
	val data: ConversationDetailsData
) : CacheEntity
