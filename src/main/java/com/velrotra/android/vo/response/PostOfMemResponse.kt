/*
 * Holds a paged response parsed by Gson, where every field is nullable and stays null when its
 * JSON key is absent; paging reads its cursor and items through the String-keyed PageResponse
 * methods.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.paging.PageResponse

data class PostOfMemResponse(
		@SerializedName("total")
		val total: Int? = null,
		@SerializedName("code")
		val code: String? = null,
		@SerializedName("lastKeyValue")
		val lastKeyValue: String? = null,
		@SerializedName("pages")
		val pages: Int? = null,
		@SerializedName("data")
		val data: MutableList<PostOfMemData>? = null,
		@SerializedName("success")
		val success: Int? = null,
		@SerializedName("limit")
		val limit: Int? = null,
		@SerializedName("from")
		val from: Int? = null,
		@SerializedName("message")
		val message: String? = null
) : CacheEntity, PageResponse<String> {
	/**
	 * The next-page key is the server's lastKeyValue, so it is null whenever that field is
	 * missing.
	 */
	override fun keyNext(): String? = lastKeyValue
	/**
	 * Returns the parsed data list itself, which may be null.
	 */
	override fun dataList() = data
}
