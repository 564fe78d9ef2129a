package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.velrotra.android.storage.CacheEntity

/**
 * One page of upcoming events; the list sits under data.data. The unfiltered first page is
 * cached, so this is a CacheEntity.
 */
data class EventResponse(
    @Expose
    @SerializedName("data")
    val data: DataEventResponse
) : CacheEntity
