package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * A video of a university sport page: YouTube, Hudl or a plain URL, told apart by type.
 * duration is text holding seconds; updatedAt reads MM/dd/yyyy HH:mm:ss.
 */
data class VideoData(
    @SerializedName("ID")
    val ID: Int? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("author")
    val author: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("duration")
    val duration: String? = null,
    @SerializedName("updatedAt")
    val updatedAt: String? = null,
    @SerializedName("thumbnail")
    val thumbnail: String? = null,
    @SerializedName("youtubeID")
    val youtubeID: String? = null,
    @SerializedName("hudlID")
    val hudlID: String? = null,
    @SerializedName("URL")
    val URL: String? = null,
    @SerializedName("type")
    val type: String? = null
)
