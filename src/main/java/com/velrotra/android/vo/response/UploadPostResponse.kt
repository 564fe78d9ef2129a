/*
 * Gson model for the reply to a post upload, plus two extra fields the app fills itself. Every
 * parameter has a default, so Kotlin gives the class a no-arg constructor; keys missing from the
 * JSON keep their defaults (null, or false for hasSportProfile).
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UploadPostResponse(

    @field:SerializedName("attachments")
    val attachments: List<AttachmentsItem>? = null,

    @field:SerializedName("gender")
    val gender: Any? = null,

    @field:SerializedName("contentTypeId")
    val contentTypeId: Int? = null,

    @field:SerializedName("approvedAt")
    val approvedAt: Any? = null,

    @field:SerializedName("proCon")
    val proCon: Any? = null,

    @field:SerializedName("flaggedAt")
    val flaggedAt: Any? = null,

    @field:SerializedName("createdAt")
    val createdAt: String? = null,

    @field:SerializedName("sportId")
    val sportId: Any? = null,

    @field:SerializedName("post")
    val post: String? = null,

    @field:SerializedName("createdBy")
    val createdBy: Int? = null,

    @field:SerializedName("collegeId")
    val collegeId: Any? = null,

    @field:SerializedName("isCampusThread")
    val isCampusThread: Boolean? = null,

    @field:SerializedName("deniedAt")
    val deniedAt: Any? = null,

    @field:SerializedName("id")
    val id: Int? = null,

    @field:Expose(serialize = false)
    var filePathOrUrlThumb: String? = null,

    @field:Expose(serialize = false)
    var hasSportProfile: Boolean? = false

)
