/*
 * Holds one attachment entry built by Gson from JSON, with each property reading the key named in
 * its field-targeted annotation.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Keys absent from the JSON leave their property null; unlike AttachmentsItem, origHeight and
 * origWidth are typed Int? here, so Gson reads them as integers.
 */
data class AttachmentsThreadItem(

	@field:SerializedName("duration")
	val duration: Any? = null,

	@field:SerializedName("attachmentUrl")
	val attachmentUrl: String? = null,

	@field:SerializedName("attachmentUrlHLS")
	val attachmentUrlHLS: String? = null,

	@field:SerializedName("origHeight")
	val origHeight: Int? = null,

	@field:SerializedName("hudlId")
	val hudlId: String? = null,

	@field:SerializedName("transcodingStatus")
	val transcodingStatus: Any? = null,

	@field:SerializedName("youtubeId")
	val youtubeId: String? = null,

	@field:SerializedName("id")
	val id: Int? = null,

	@field:SerializedName("origWidth")
	val origWidth: Int? = null,

	@field:SerializedName("type")
	val type: String? = null,

	@field:SerializedName("thumbnailUrl")
	val thumbnailUrl: String? = null
)
