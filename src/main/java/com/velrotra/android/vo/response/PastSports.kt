/*
 * Records a past sport with its college, read from JSON.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PastSports(

	@Expose
	@SerializedName("sportID")
	val sportID: Int,

	@Expose
	@SerializedName("sportName")
	val sportName: String,

	@Expose
	@SerializedName("collegeID")
	val collegeID: Int,

	@Expose
	@SerializedName("collegeName")
	val collegeName: String
)
