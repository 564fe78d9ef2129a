/*
 * Request item keyed id, url and title; id has no default, so every caller must pass it.
 */
package com.velrotra.android.vo.request

import com.google.gson.annotations.SerializedName

data class StatsUrlItem(
    @field: SerializedName("id") val id: String?,
    @field: SerializedName("url") val url: String? = null,
    @field: SerializedName("title") val title: String? = null
)
