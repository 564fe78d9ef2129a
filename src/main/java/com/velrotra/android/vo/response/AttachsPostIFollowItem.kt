/*
 * Holds one post attachment as Gson reads it from JSON, with each property bound to the key its
 * annotation names. Every property is nullable and defaults to null, so Kotlin emits a no-argument
 * constructor that Gson can use, and a key missing from the payload leaves its property null.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * The Any-typed properties take whatever JSON shape arrives, such as a map, list, string or
 * Double, so callers must check their type before use. The "ID" key lands in iD.
 */
data class AttachsPostIFollowItem(
    @SerializedName("origHeight") val origHeight: Int? = null,
    @SerializedName("hudlID") val hudlID: String? = null,
    @SerializedName("chatMessageId") val chatMessageId: Any? = null,
    @SerializedName("transcodingStatus") val transcodingStatus: String? = null,
    @SerializedName("hlsErrors") val hlsErrors: Any? = null,
    @SerializedName("postID") val postID: Int? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("attachementURL") val attachementURL: String? = null,
    @SerializedName("duration") val duration: String? = null,
    @SerializedName("createdAt") val createdAt: String? = null,
    @SerializedName("hasHls") val hasHls: Int? = null,
    @SerializedName("hasMp4") val hasMp4: Int? = null,
    @SerializedName("mp4Errors") val mp4Errors: Any? = null,
    @SerializedName("youtubeID") val youtubeID: String? = null,
    @SerializedName("ID") val iD: Int? = null,
    @SerializedName("origWidth") val origWidth: Int? = null,
    @SerializedName("url_thumb") val urlThumb: String? = null,
    @SerializedName("contentType") val contentType: String? = null,
    @SerializedName("origUrl") val origUrl: String? = null,
    @SerializedName("thumbnailURL") val thumbnailURL: String? = null
)
