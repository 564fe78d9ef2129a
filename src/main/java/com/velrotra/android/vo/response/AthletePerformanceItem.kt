package com.velrotra.android.vo.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Every field is nullable with a default, so any subset may be absent.
 */
@Parcelize
data class AthletePerformanceItem(
    val performanceMetricName: String? = null,
    val metricID: Int? = null,
    val unitName: String? = null,
    val valueType: String? = null,
    val value: String? = null
) : Parcelable
