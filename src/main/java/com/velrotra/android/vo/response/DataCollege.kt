/*
 * Maps a college JSON object onto an immutable value, reading each field from the key named in its
 * @SerializedName, with numeric IDs that link the college to a division, an association and a
 * city.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only address1 and address2 are declared nullable, so they are the only fields whose type allows
 * a missing value; rating is the only fractional field.
 */
data class DataCollege(
        @Expose
        @SerializedName("ID")
        val id: Int,
        @Expose
        @SerializedName("name")
        val name: String,
        @Expose
        @SerializedName("teamName")
        val teamName: String,
        @Expose
        @SerializedName("sheerID")
        val sheerID: Int,
        @Expose
        @SerializedName("divisionID")
        val divisionID: Int,
        @Expose
        @SerializedName("associationID")
        val associationID: Int,
        @Expose
        @SerializedName("address1")
        val address1: String?,
        @Expose
        @SerializedName("address2")
        val address2: String?,
        @Expose
        @SerializedName("cityID")
        val cityID: Int,
        @Expose
        @SerializedName("zipCode")
        val zipCode: Int,
        @Expose
        @SerializedName("rating")
        val rating: Float
)
