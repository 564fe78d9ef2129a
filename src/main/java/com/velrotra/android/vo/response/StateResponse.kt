package com.velrotra.android.vo.response

import com.velrotra.android.storage.CacheEntity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * State response object
 */
data class StateResponse(
        @Expose
        @SerializedName("success")
        val success: Int = 0,
        @Expose
        @SerializedName("code")
        val code: String = "",
        @Expose
        @SerializedName("message")
        val message: String = "",
        @Expose
        @SerializedName("data")
        val data: HashMap<String, String>
) : CacheEntity
