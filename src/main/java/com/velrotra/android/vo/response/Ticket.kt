/*
 * Describes one ticket as Gson maps it from JSON, together with its event, optional team and
 * owning user. Every field carries @Expose, which matters when the Gson instance is built to skip
 * fields without it.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only teamId, teamName and imageUrl are nullable. Gson still leaves any other field null when its
 * key is missing, because it does not run Kotlin's null checks, and the team defaults are not
 * applied then either.
 */
data class Ticket(
    @Expose
    @SerializedName("id")
    val id: Int,
    @Expose
    @SerializedName("eventId")
    val eventId: Int,
    @Expose
    @SerializedName("teamId")
    val teamId: String? = null,
    @Expose
    @SerializedName("userId")
    val userId: Int,
    @Expose
    @SerializedName("name")
    val name: String,
    @Expose
    @SerializedName("url")
    val url: String,
    @Expose
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @Expose
    @SerializedName("metadata")
    val metadata: Metadata,
    @Expose
    @SerializedName("createdAt")
    val createdAt: String,
    @Expose
    @SerializedName("updatedAt")
    val updatedAt: String,
    @Expose
    @SerializedName("checkedInAt")
    val checkedInAt: String,
    @Expose
    @SerializedName("eventName")
    val eventName: String,
    @Expose
    @SerializedName("teamName")
    val teamName: String? = null,
    @Expose
    @SerializedName("nTickets")
    val nTickets: Int,
    @Expose
    @SerializedName("user")
    val user: User,
    @Expose
    @SerializedName("isAgeVerified")
    val isAgeVerified: Boolean,
)
