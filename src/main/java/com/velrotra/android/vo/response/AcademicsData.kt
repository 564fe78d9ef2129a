/*
 * Wraps the academics object so Gson can read it from the response's data payload.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class AcademicsData(
    @SerializedName("academics") val academics: AcademicData? = null
)
