/*
 * Holds the lists of female and male sport programs, which Gson reads from the JSON keys "f" and
 * "m".
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetProgramsData(
    @Expose
    @SerializedName("f")
    val femalePrograms: List<FemaleSportPrograms>,
    @Expose
    @SerializedName("m")
    val malePrograms: List<MaleSportPrograms>
)
