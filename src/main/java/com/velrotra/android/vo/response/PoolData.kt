/*
 * Gson model of a pool; only divisionId is var, so it can be reassigned after parsing.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class PoolData(

	@field:SerializedName("ID")
	val Id: Int,

	@field:SerializedName("name")
	val name: String,

	@field:SerializedName("divisionID")
	var divisionId: String
)
