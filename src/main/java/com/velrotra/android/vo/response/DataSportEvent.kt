/*
 * Pairs an integer sportID with a name, both read from same-named JSON keys.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DataSportEvent(
    @Expose @SerializedName("sportID") val sportID: Int,
    @Expose @SerializedName("name") val name: String
)
