/*
 * Holds a tournament city team's name, id and state from JSON, each nullable and null by default.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin emits a no-arg constructor, so Gson leaves any key
 * missing from the JSON as null.
 */
data class CityTournamentTeam(
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("id")
        val id: Int? = null,
        @SerializedName("state")
        val state: String? = null
        )
