/*
 * Holds three JSON objects, conference, division and assosiation, each parsed by Gson into a
 * string-to-string map.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DataSchoolRelated(
    @Expose @SerializedName("conference") val conference: HashMap<String, String>,
    @Expose @SerializedName("division") val division: HashMap<String, String>,
    @Expose @SerializedName("assosiation") val assosiation: HashMap<String, String>
)
