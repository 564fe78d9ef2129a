/*
 * Gson body describing one profile entry: organization, sport and city ids, a name, start and end
 * years, and a current flag sent as an Int; every field is nullable with a null default.
 */
package com.velrotra.android.vo.request

import com.google.gson.annotations.SerializedName

data class Profile(
    @SerializedName("organizationID")
    val organizationID: Int? = null,
    @SerializedName("sportID")
    val sportID: Int? = null,
    @SerializedName("cityID")
    val cityID: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("startYear")
    val startYear: Int? = null,
    @SerializedName("endYear")
    val endYear: Int? = null,
    @SerializedName("current")
    val current: Int? = null
)
