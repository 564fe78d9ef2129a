/*
 * Gson-mapped record pairing an id and title with a URL, all nullable strings.
 */
package com.velrotra.android.vo.entity

import com.google.gson.annotations.SerializedName

data class UrlMeasure(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("url")
    var url: String? = null
)
