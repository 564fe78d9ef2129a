/*
 * Gson maps one attachment object from a news response onto this value class, with one property
 * per JSON key named in its @SerializedName annotation. Every property is nullable with a null
 * default, so a key missing from the JSON leaves that property null rather than failing the parse.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Keys typed as Int or String get those types, while keys declared as Any? take whatever JSON
 * shape arrives, so callers must check the runtime type before using them.
 */
data class NewsAttachsItem (
    @SerializedName("origHeight")
    val origHeight: Int? = null,

    @SerializedName("hudlID")
    val hudlID: String? = null,

    @SerializedName("chatMessageId")
    val chatMessageId: Any? = null,

    @SerializedName("transcodingStatus")
    val transcodingStatus: Any? = null,

    @SerializedName("hlsErrors")
    val hlsErrors: Any? = null,

    @SerializedName("postID")
    val postID: Int? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("url")
    val url: String? = null,

    @SerializedName("attachementURL")
    val attachementURL: String? = null,

    @SerializedName("duration")
    val duration: Any? = null,

    @SerializedName("createdAt")
    val createdAt: String? = null,

    @SerializedName("hasHls")
    val hasHls: Int? = null,

    @SerializedName("hasMp4")
    val hasMp4: Int? = null,

    @SerializedName("mp4Errors")
    val mp4Errors: Any? = null,

    @SerializedName("youtubeID")
    val youtubeID: String? = null,

    @SerializedName("ID")
    val iD: Int? = null,

    @SerializedName("origWidth")
    val origWidth: Int? = null,

    @SerializedName("url_thumb")
    val urlThumb: String? = null,

    @SerializedName("contentType")
    val contentType: String? = null,

    @SerializedName("origUrl")
    val origUrl: Any? = null,

    @SerializedName("thumbnailURL")
    val thumbnailURL: String? = null
)
