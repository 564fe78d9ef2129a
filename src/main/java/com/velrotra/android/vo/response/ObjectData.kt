/*
 * Carries the optional link and identifier fields read from a JSON response object, each bound to
 * its JSON key by SerializedName.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so an absent key leaves null.
 */
data class ObjectData (
    @SerializedName("chatID")
    val chatId: Int?,
    @SerializedName("commentID")
    val commentId: Int?,
    @SerializedName("linkType")
    val linkType: String?,
    @SerializedName("link")
    val link: String?,
    @SerializedName("sportID")
    val sportID: Int?,
    @SerializedName("collegeID")
    val collegeID: Int?,
    @SerializedName("gender")
    val gender: String?,
    @SerializedName("objectName")
    val objectName: String?
)
