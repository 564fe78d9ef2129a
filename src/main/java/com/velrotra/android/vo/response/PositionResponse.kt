/*
 * Gson wrapper holding a nullable results list of ResultsItemPosition entries.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class PositionResponse(

	@field:SerializedName("results")
	val results: List<ResultsItemPosition>? = null
)
