/*
 * Wraps one required user id, serialized under the userId key.
 */
package com.velrotra.android.vo.request

import com.google.gson.annotations.SerializedName

data class BlockMemberBody(
	@SerializedName("userId") val userId: Int,
)
