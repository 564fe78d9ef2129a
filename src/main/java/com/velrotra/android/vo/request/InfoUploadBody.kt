/*
 * Gson request payload carrying one file name under JSON key fileName.
 */
package com.velrotra.android.vo.request

import com.google.gson.annotations.SerializedName

data class InfoUploadBody(
    @SerializedName("fileName")
    val fileName: String
)
