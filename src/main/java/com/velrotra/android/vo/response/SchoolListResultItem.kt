/*
 * Describes one school in the list results; every field is nullable and null by default, so Gson
 * leaves absent keys null.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * address1, address2 and divisionId are typed Any, so Gson fills them with whatever JSON arrives,
 * such as a String, a Double for numbers, a map, or null.
 */
data class SchoolListResultItem(

	@SerializedName("zipCode")
	val zipCode: String? = null,

	@SerializedName("address2")
	val address2: Any? = null,

	@SerializedName("city")
	val city: CitySchoolData? = null,

	@SerializedName("address1")
	val address1: Any? = null,

	@SerializedName("name")
	val name: String? = null,

	@SerializedName("rating")
	val rating: Double? = null,

	@SerializedName("organizationTypeId")
	val organizationTypeId: Int? = null,

	@SerializedName("organizationTypeName")
	val organizationTypeName: String? = null,

	@SerializedName("id")
	val id: Int? = null,

	@SerializedName("divisionId")
	val divisionId: Any? = null,

	@SerializedName("cityId")
	val cityId: Int? = null
)
