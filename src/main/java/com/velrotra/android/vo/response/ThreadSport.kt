/*
 * Gson-mapped sport reference on a thread item with name, id and gender.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * gender is typed Any, so Gson accepts any JSON value there.
 */
data class ThreadSport(
    @SerializedName("gender")
    val gender: Any? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("id")
    val id: Int? = null
)
