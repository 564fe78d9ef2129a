/*
 * Holds a reply envelope with a list of thread items.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName
import com.velrotra.android.storage.CacheEntity

/**
 * Implements CacheEntity, so it fits where that type is expected.
 */
data class PictureContestResponse(
    @SerializedName("success") val success: Int,
    @SerializedName("code") val code: String,
    @SerializedName("message") val message: String,
    @SerializedName("data") val data: List<ThreadDataItemRes>
) : CacheEntity
