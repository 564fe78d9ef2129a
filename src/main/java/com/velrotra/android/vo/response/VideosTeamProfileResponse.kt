package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName
import com.velrotra.android.storage.CacheEntity

/**
 * One page of a member's video posts, in the ThreadDataItemRes shape. The first page is cached,
 * so this is a CacheEntity.
 */
data class VideosTeamProfileResponse(
    @SerializedName("data")
    val data: List<ThreadDataItemRes>? = null
) : CacheEntity
