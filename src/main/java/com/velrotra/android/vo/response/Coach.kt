/*
 * Holds a coach's first name, last name and id from JSON, each nullable with a null default.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class Coach(
        @SerializedName("firstName")
        val firstName: String? = null,
        @SerializedName("lastName")
        val lastName: String? = null,
        @SerializedName("id")
        val id: Int? = null
        )
