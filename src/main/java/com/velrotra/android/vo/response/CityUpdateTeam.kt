/*
 * Carries a city team's name, id and state from JSON, each optional and null when the key is
 * absent.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class CityUpdateTeam(
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("id")
        val id: Int? = null,
        @SerializedName("state")
        val state: String? = null
        )
