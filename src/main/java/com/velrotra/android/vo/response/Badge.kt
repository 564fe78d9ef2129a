/*
 * Holds one badge read by Gson, with each JSON key bound to the property its annotation names.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * All seven properties are nullable with null defaults, so absent keys stay null; updatedAt and
 * createdAt are typed Boolean.
 */
data class Badge(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("slug") val slug: String? = null,
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("isSystem") val isSystem: Boolean? = null,
    @SerializedName("updatedAt") val updatedAt: Boolean? = null,
    @SerializedName("createdAt") val createdAt: Boolean? = null
)
