package com.velrotra.android.vo.response

/**
 * The reports list of a ReportResponse.
 */
data class ReportData(
	val reports: List<ReportsItem>? = null
)
