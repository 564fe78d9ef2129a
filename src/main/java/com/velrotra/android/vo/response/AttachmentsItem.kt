/*
 * Holds one attachment entry that Gson builds from JSON; each property takes the key named in its
 * annotation, and the @field target puts that annotation on the backing field, where Gson reads
 * it.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin adds a no-argument constructor and absent keys stay
 * null; Any? properties get Gson's raw value, for example a Double for a JSON number.
 */
data class AttachmentsItem(

	@field:SerializedName("origHeight")
	val origHeight: Any? = null,

	@field:SerializedName("hudlId")
	val hudlId: String? = null,

	@field:SerializedName("chatMessageId")
	val chatMessageId: Any? = null,

	@field:SerializedName("transcodingStatus")
	val transcodingStatus: String? = null,

	@field:SerializedName("hlsErrors")
	val hlsErrors: Any? = null,

	@field:SerializedName("postId")
	val postId: Int? = null,

	@field:SerializedName("type")
	val type: String? = null,

	@field:SerializedName("attachementURL")
	val attachementURL: String? = null,

	@field:SerializedName("duration")
	val duration: Any? = null,

	@field:SerializedName("createdAt")
	val createdAt: String? = null,

	@field:SerializedName("hasHls")
	val hasHls: Boolean? = null,

	@field:SerializedName("hasMp4")
	val hasMp4: Boolean? = null,

	@field:SerializedName("mp4Errors")
	val mp4Errors: Any? = null,

	@field:SerializedName("youtubeId")
	val youtubeId: String? = null,

	@field:SerializedName("id")
	val id: Int? = null,

	@field:SerializedName("origWidth")
	val origWidth: Any? = null,

	@field:SerializedName("contentType")
	val contentType: String? = null,

	@field:SerializedName("origUrl")
	val origUrl: Any? = null,

	@field:SerializedName("thumbnailURL")
	val thumbnailURL: String? = null
)
