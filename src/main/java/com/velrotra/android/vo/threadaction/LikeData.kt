/*
 * Gson model carrying the is_like flag, the like count, a nullable comment count and an id, mapped
 * from snake_case JSON keys.
 */
package com.velrotra.android.vo.threadaction

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LikeData (

        @SerializedName(value = "is_like") @Expose val isLike: Boolean,
        @SerializedName(value = "num_like") @Expose val numLike: Int,
        @SerializedName(value = "num_cmt") @Expose val numCmt: Int?,
        @SerializedName(value = "id") @Expose val id: Int
)
