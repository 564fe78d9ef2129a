/*
 * Holds one item of a JSON response as an immutable value, with Gson filling each property from
 * the key named in its SerializedName annotation, including the nested lists of
 * AttachsPostIFollowItem and MentionCommentResponse.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key absent from the JSON leaves its
 * property null, and readers must null-check each one. The annotations target the backing field
 * because Gson sets fields directly, and they let snake_case keys such as number_like map onto
 * camelCase names. Properties typed Any? take whatever JSON shape arrives: Gson's default handling
 * turns a number into a Double and an object into a map. Being a data class, equality and copy()
 * compare and copy all of these properties.
 */
data class PostIFollowDataItem(

    @field:SerializedName("gender")
    val gender: String? = null,

    @field:SerializedName("hashtags")
    val hashtags: List<String>? = null,

    @field:SerializedName("program")
    val program: String? = null,

    @field:SerializedName("title")
    val title: String? = null,

    @field:SerializedName("proCon")
    val proCon: String? = null,

    @field:SerializedName("parentID")
    val parentID: Any? = null,

    @field:SerializedName("createdAt")
    val createdAt: String? = null,

    @field:SerializedName("sportID")
    val sportID: Int? = null,

    @field:SerializedName("post")
    val post: String? = null,

    @field:SerializedName("certifiedAt")
    val certifiedAt: Any? = null,

    @field:SerializedName("ID")
    val ID: Int? = null,

    @field:SerializedName("contentType")
    val contentType: String? = null,

    @field:SerializedName("userTypeID")
    val userTypeID: Int? = null,

    @field:SerializedName("avatarURL")
    val avatarURL: String? = null,

    @field:SerializedName("author")
    val author: String? = null,

    @field:SerializedName("lastActionDate")
    val lastActionDate: String? = null,

    @field:SerializedName("number_dislike")
    val numberDislike: Int? = null,

    @field:SerializedName("profileIsClickable")
    val profileIsClickable: Boolean? = null,

    @field:SerializedName("published")
    val published: Int? = null,

    @field:SerializedName("number_comment")
    val numberComment: Int? = null,

    @field:SerializedName("attachs")
    val attachs: List<AttachsPostIFollowItem>? = null,

    @field:SerializedName("collegeName")
    val collegeName: String? = null,

    @field:SerializedName("createdBy")
    val createdBy: Int? = null,

    @field:SerializedName("urTypeID")
    val urTypeID: Any? = null,

    @field:SerializedName("collegeID")
    val collegeID: Any? = null,

    @field:SerializedName("primarySport")
    val primarySport: List<Any?>? = null,

    @field:SerializedName("sportName")
    val sportName: Any? = null,

    @field:SerializedName("number_like")
    val numberLike: Int? = null,

    @field:SerializedName("isNews")
    val isNews: Int? = null,

    @field:SerializedName("userType")
    val userType: String? = null,

    @field:SerializedName("liked")
    val liked: Boolean? = null,

    @field:SerializedName("mentions")
    val mentions: List<MentionCommentResponse>? = null
)
