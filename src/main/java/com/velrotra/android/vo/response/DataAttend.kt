/*
 * Holds the parsed "attend" flag, which stays null when the key is absent.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class DataAttend(
        @SerializedName("attend")
        val attend:Boolean? = null
)
