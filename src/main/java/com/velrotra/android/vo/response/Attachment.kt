/*
 * Holds one attachment's ID, type, transcoding status, thumbnail, and playback and download URLs,
 * read by Gson from the annotated keys.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class Attachment(
    @SerializedName("ID") val iD: Int,
    @SerializedName("type") val type: String,
    @SerializedName("transcodingStatus") val transcodingStatus: String,
    @SerializedName("thumbnail") val thumbnail: String,
    @SerializedName("url") val url: String,
    @SerializedName("downloadUrl") val downloadUrl: String
)
