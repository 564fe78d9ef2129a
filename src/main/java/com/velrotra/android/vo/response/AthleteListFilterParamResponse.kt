/*
 * Gson maps a response whose data object becomes a string-keyed HashMap of untyped values; each
 * field carries @Expose for Gson builders that only serialize exposed fields.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.HashMap

data class AthleteListFilterParamResponse(

    @Expose
    @SerializedName("success")
    val success: Int,

    @Expose
    @SerializedName("code")
    val code: String = "",

    @Expose
    @SerializedName("message")
    val message: String,

    @Expose
    @SerializedName("data")
    val data: HashMap<String, Any>

)
