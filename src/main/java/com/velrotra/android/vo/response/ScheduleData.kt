/*
 * Holds the schedule's list of Date entries read from the JSON key "dates".
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class ScheduleData(
	@SerializedName("dates")
	val dates: List<Date>
)
