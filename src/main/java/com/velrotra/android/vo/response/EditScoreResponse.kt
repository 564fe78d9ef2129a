package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Reply of the v1 score edit: the updated match.
 */
data class EditScoreResponse(
	@field:SerializedName("data")
	val data: EditScoreData? = null
)
