/*
 * Gson request payload naming one file under JSON key fileName.
 */
package com.velrotra.android.vo.request

import com.google.gson.annotations.SerializedName

data class GetFileUrlBody(
    @SerializedName("fileName")
    val fileName: String
)
