package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Cities that have events in a state, as a map of city id to city name, like StateEventResponse.
 */
data class CityEventResponse(
    @Expose
    @SerializedName("data")
    val data: Map<String, String>?
)
