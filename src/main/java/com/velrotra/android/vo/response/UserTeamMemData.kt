/*
 * Groups a user's blocked flag, badge list, profile, academics and user record under one
 * Gson-parsed object.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * academics is Any? and var, so its shape depends on the JSON and it can be replaced after
 * parsing.
 */
data class UserTeamMemData(
	@SerializedName("blocked")
	val blocked: Boolean? = null,
	@SerializedName("badges")
	val badges: List<Badge>? = null,
	@SerializedName("profile")
	val profile: ProfileTeamMem? = null,
	@SerializedName("academics")
	var academics: Any? = null,
	@SerializedName("user")
	val user: UserTeamMem? = null
)
