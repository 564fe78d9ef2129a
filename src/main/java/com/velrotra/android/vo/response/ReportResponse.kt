/*
 * Response envelope carrying a ReportData payload; every field defaults to null.
 */
package com.velrotra.android.vo.response

data class ReportResponse(
	val code: String? = null,
	val data: ReportData? = null,
	val success: Int? = null,
	val message: String? = null
)
