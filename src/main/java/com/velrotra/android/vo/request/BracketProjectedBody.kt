/*
 * Carries four required bracket settings as JSON; groupBy and startDate go out as unchecked
 * strings.
 */
package com.velrotra.android.vo.request

import com.google.gson.annotations.SerializedName

data class BracketProjectedBody(
	@SerializedName("bracketFormat") val bracketFormat: Int,
	@SerializedName("bracketSize") val bracketSize: Int,
	@SerializedName("groupBy") val groupBy: String,
	@SerializedName("startDate") val startDate: String
)
