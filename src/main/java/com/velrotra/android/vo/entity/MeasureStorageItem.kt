package com.velrotra.android.vo.entity

import com.google.gson.annotations.SerializedName

/**
 * to remember values of measure
 */
data class MeasureStorageItem(
    @SerializedName("fieldName")
    var fieldName: String? = null,
    @SerializedName("key")
    var key: String? = null,
    @SerializedName("value")
    var value: String? = null,
    @SerializedName("valueMeasureItem")
    var valueMeasureItem: ValueObjectMeasure? = null
)
