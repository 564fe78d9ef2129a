/*
 * Holds only a sport name, read from the "sportName" key.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SportDefaultProfile(
    @Expose
    @SerializedName("sportName")
    val sportName: String,
)
