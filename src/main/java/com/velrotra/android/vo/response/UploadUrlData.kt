/*
 * Holds the upload target URL and video URI returned together.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class UploadUrlData(

    @field:SerializedName("uploadURL")
    val uploadURL: String,

    @field:SerializedName("videoURI")
    val videoURI: String
)
