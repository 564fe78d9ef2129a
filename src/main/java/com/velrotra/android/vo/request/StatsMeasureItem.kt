/*
 * Gson request item written under the keys group, id and data; data is serialized by its runtime
 * type.
 */
package com.velrotra.android.vo.request

import com.google.gson.annotations.SerializedName

data class StatsMeasureItem(
    @field:SerializedName("group") val group: String? = null,
    @field:SerializedName("id") val id: Int? = null,
    @field:SerializedName("data") val data: Any? = null
)
