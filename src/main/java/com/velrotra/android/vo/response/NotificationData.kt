/*
 * One notification entry as Gson reads it; objectData stays untyped, arriving as a LinkedTreeMap
 * for JSON objects, which convertAnyToObjectData turns into ObjectData.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Each property maps one JSON key by its SerializedName; ownerID and objectData are the only
 * nullable types, and readedAt is the only var, so it alone can be changed after parsing, such as
 * by setting a read time locally.
 */
data class NotificationData(
    @SerializedName("ID")
    val ID: Int,
    @SerializedName("ownerID")
    val ownerID: Int?,
    @SerializedName("objectID")
    val objectID: Int,
    @SerializedName("objectType")
    val objectType: Int,
    @SerializedName("objectData")
    val objectData: Any?,
    @SerializedName("actionType")
    val actionType: Int,
    @SerializedName("createdAt")
    val createdAt: String,
    @SerializedName("postedUserID")
    val postedUserID: Int,
    @SerializedName("actionBy")
    val actionBy: Int,
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("userName")
    val userName: String,
    @SerializedName("userTypeID")
    val userTypeID: Int,
    @SerializedName("urTypeID")
    val urTypeID: String,
    @SerializedName("certifiedAt")
    val certifiedAt: String,
    @SerializedName("proCon")
    val proCon: String,
    @SerializedName("readedAt")
    var readedAt: String,
    @SerializedName("displayName")
    val displayName: String,
    @SerializedName("text")
    val text: String,
    @SerializedName("time")
    val time: String,
    @SerializedName("objectTypeName")
    val objectTypeName: String,
    @SerializedName("actionTypeName")
    val actionTypeName: String,
    @SerializedName("isOpened")
    val isOpened: Boolean
)
