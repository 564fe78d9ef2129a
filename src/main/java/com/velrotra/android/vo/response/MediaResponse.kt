/*
 * Holds a media list reply as parsed by Gson, pairing status and paging fields with a list of
 * MediaDataItem entries.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * All properties default to null, so any absent key, data included, arrives as null rather than
 * empty.
 */
data class MediaResponse(

	@field:SerializedName("total")
	val total: Int? = null,

	@field:SerializedName("code")
	val code: String? = null,

	@field:SerializedName("lastKeyValue")
	val lastKeyValue: String? = null,

	@field:SerializedName("pages")
	val pages: Int? = null,

	@field:SerializedName("data")
	val data: List<MediaDataItem>? = null,

	@field:SerializedName("success")
	val success: Int? = null,

	@field:SerializedName("limit")
	val limit: Int? = null,

	@field:SerializedName("from")
	val from: Int? = null,

	@field:SerializedName("message")
	val message: String? = null
)
