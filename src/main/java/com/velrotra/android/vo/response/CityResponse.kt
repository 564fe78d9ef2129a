package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.velrotra.android.storage.CacheEntity

/**
 * Cities of the requested states, as a map of city id to city name, like StateResponse. It is
 * also a CacheEntity, so a repository can keep the last list.
 */
data class CityResponse(
    @Expose
    @SerializedName("data")
    val data: Map<String, String>?
) : CacheEntity
