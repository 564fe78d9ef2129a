package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * A member's sport profiles (v1/user/{userID}/profiles), each in the SportProfileData shape.
 */
data class UserTeamProfResponse(
	@field:SerializedName("data")
	val data: List<SportProfileData>? = null
)
