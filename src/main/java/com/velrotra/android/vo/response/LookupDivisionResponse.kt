/*
 * Gson model of a reply whose "data" JSON object becomes a string-to-string map, or null when that
 * key is absent or null.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * This is a plain class, not a data class, so two instances are equal only when they are the same
 * object.
 */
class LookupDivisionResponse(
       @SerializedName("success")
       @Expose
       val success: Int,
       @SerializedName("code")
       @Expose
       val code: String = "",

       @SerializedName("message")
       @Expose
       val message: String,
       @SerializedName("data")
       @Expose
       val data:Map<String,String>?
)
