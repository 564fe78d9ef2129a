package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName
import com.velrotra.android.storage.CacheEntity

/**
 * Gson-mapped schedule reply pairing the success, code and message status fields with a
 * ScheduleData payload; it can be stored as a CacheEntity.
 */
data class ScheduleResponse(
	@SerializedName("success")
	val success: Int,

	@SerializedName("code")
	val code: String,

	@SerializedName("message")
	val message: String,

	@SerializedName("data")
	val data: ScheduleData
) : CacheEntity
