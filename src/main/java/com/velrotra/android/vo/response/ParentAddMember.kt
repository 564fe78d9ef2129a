/*
 * Holds optional contact fields parsed from JSON.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * All parameters default to null, and emailConfirmedAt is typed Any, so any JSON value fits it.
 */
data class ParentAddMember(
	@SerializedName("phone")
	val phone: String? = null,

	@SerializedName("name")
	val name: String? = null,

	@SerializedName("emailConfirmedAt")
	val emailConfirmedAt: Any? = null,

	@SerializedName("email")
	val email: String? = null

)
