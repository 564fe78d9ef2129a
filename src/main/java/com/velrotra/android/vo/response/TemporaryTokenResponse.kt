/*
 * Wraps a temporary-token reply read by Gson: an Int success flag, a code, a message and a
 * DataTempTokenResponse payload.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a null default, so the class can also be built with no arguments.
 */
data class TemporaryTokenResponse(

        @SerializedName("success")
        val success : Int? = null,

        @SerializedName("code")
        val code : String? = null,

        @SerializedName("message")
        val message : String? = null,

        @SerializedName("data")
        val data : DataTempTokenResponse? = null)
