/*
 * Pairs a partner's name and ID, both optional strings defaulting to null.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class PartnersItem(

	@SerializedName("partnerName")
	val partnerName: String? = null,

	@SerializedName("partnerID")
	val partnerID: String? = null
)
