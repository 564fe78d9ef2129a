/*
 * One page of school search results, with nullable Pagination details beside a nullable list of
 * entries.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class SchoolListResponse(

	@SerializedName("pagination")
	val pagination: Pagination? = null,

	@SerializedName("results")
	val results: List<SchoolListResultItem>? = null
)
