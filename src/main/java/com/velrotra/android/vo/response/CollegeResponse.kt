/*
 * Wraps a reply that lists colleges, alongside a success flag and a code.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CollegeResponse(
    @Expose
    @field:SerializedName("success")
    val success: Int = 0,
    @Expose
    @field:SerializedName("code")
    val code: String = "",
    @Expose
    @field:SerializedName("data")
    val data: List<DataCollege>?
)
