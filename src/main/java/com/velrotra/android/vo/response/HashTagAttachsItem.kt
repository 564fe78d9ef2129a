/*
 * Describes one media attachment, which Gson maps through field annotations. Every property is
 * nullable with a null default, so Kotlin also gives the class a no-argument constructor, and keys
 * absent from the JSON stay null.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Properties typed Any, such as duration and the error fields, hold whatever Gson's default
 * parsing yields: a JSON number becomes a Double and a JSON object becomes a map. hasHls and
 * hasMp4 are Int, so they need JSON numbers, and a JSON true or false there makes parsing fail.
 */
data class HashTagAttachsItem(

    @field:SerializedName("origHeight")
    val origHeight: Int? = null,

    @field:SerializedName("hudlID")
    val hudlID: String? = null,

    @field:SerializedName("chatMessageId")
    val chatMessageId: Any? = null,

    @field:SerializedName("transcodingStatus")
    val transcodingStatus: String? = null,

    @field:SerializedName("hlsErrors")
    val hlsErrors: Any? = null,

    @field:SerializedName("postID")
    val postID: Int? = null,

    @field:SerializedName("type")
    val type: String? = null,

    @field:SerializedName("url")
    val url: String? = null,

    @field:SerializedName("attachementURL")
    val attachementURL: String? = null,

    @field:SerializedName("duration")
    val duration: Any? = null,

    @field:SerializedName("createdAt")
    val createdAt: String? = null,

    @field:SerializedName("hasHls")
    val hasHls: Int? = null,

    @field:SerializedName("hasMp4")
    val hasMp4: Int? = null,

    @field:SerializedName("mp4Errors")
    val mp4Errors: Any? = null,

    @field:SerializedName("youtubeID")
    val youtubeID: String? = null,

    @field:SerializedName("ID")
    val iD: Int? = null,

    @field:SerializedName("origWidth")
    val origWidth: Int? = null,

    @field:SerializedName("url_thumb")
    val urlThumb: String? = null,

    @field:SerializedName("contentType")
    val contentType: String? = null,

    @field:SerializedName("origUrl")
    val origUrl: String? = null,

    @field:SerializedName("thumbnailURL")
    val thumbnailURL: String? = null
)
