/*
 * Holds stored measure items keyed by string, plus measure URLs, which Gson maps to the annotated
 * JSON names.
 */
package com.velrotra.android.vo.entity

import com.google.gson.annotations.SerializedName

import java.util.HashMap

/**
 * Both fields default to null and stay null when their JSON keys are absent.
 */
data class MeasureStatsStorage(
        @SerializedName("measureStats")
        var measureStats: HashMap<String, MeasureStorageItem>? = null,
        @SerializedName("measureUrls")
        var measureUrls: List<UrlMeasure>? = null
)
