/*
 * Gson model pairing the isFan flag with the integer memID, both marked for exposure.
 */
package com.velrotra.android.vo.threadaction

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ActionFan (
        @SerializedName(value = "isFan") @Expose val isFan: Boolean,
        @SerializedName(value = "memID") @Expose val memID: Int
)
