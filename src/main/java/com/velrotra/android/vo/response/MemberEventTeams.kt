/*
 * Gson-mapped record of one member within event teams. It combines player attributes, organization
 * fields, a watchlist flag and a profile id.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MemberEventTeams(
    @SerializedName("ID") @Expose val ID: Int,
    @SerializedName("firstName") @Expose val firstName: String,
    @SerializedName("lastName") @Expose val lastName: String,
    @SerializedName("userTypeID") @Expose val userTypeID: String,
    @SerializedName("height") @Expose val height: Int?,
    @SerializedName("weight") @Expose val weight: Any?,
    @SerializedName("classOf") @Expose val classOf: String?,
    @SerializedName("jerseyNumber") @Expose val jerseyNumber: String?,
    @SerializedName("position") @Expose val position: Int?,
    @SerializedName("level") @Expose val level: String,
    @SerializedName("division") @Expose val division: String,
    @SerializedName("organization") @Expose val organization: String,
    @SerializedName("sport") @Expose val sport: String,
    @SerializedName("organizationTypeID") @Expose val organizationTypeID: String,
    @SerializedName("organizationName") @Expose val organizationName: String,
    @SerializedName("gender") @Expose val gender: String,
    @SerializedName("inWatchlist") @Expose var inWatchlist: Boolean,
    @SerializedName("profileID") @Expose var profileID: Int
)
