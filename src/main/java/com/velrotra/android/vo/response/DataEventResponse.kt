/*
 * Unwraps a response whose "data" key holds an array of DataItemEvent objects into a list.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DataEventResponse(
        @Expose
        @SerializedName("data")
        val data: List<DataItemEvent>
)
