/*
 * Holds a city team's id, name and state as Gson reads them from JSON.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CityTeamInfo(
        @Expose
@SerializedName("id")
        val id: Int,
        @Expose
@SerializedName("name")
        val name: String,
        @Expose
@SerializedName("state")
        val state: String
        )
