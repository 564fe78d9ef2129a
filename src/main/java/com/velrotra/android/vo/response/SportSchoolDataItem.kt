/*
 * Holds one school entry read from JSON by Gson. Every field defaults to null, so a key missing
 * from the reply leaves that field null.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class SportSchoolDataItem(@SerializedName("id") val id : Int? = null,
                                @SerializedName("name") val name : String? = null,
                                @SerializedName("isOffer") val isOffer : Boolean? = null,
                                @SerializedName("isCommit") val isCommit : Boolean? = null)
