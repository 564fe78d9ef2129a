/*
 * Pairs a total count with results typed as Any, so callers must check or cast each element.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class SportUniversityInfoResponse(@SerializedName("totalCount") val totalCount: Int,
                                       @SerializedName("results") val results: List<Any>?=null)
