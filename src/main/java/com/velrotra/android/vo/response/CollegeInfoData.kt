/*
 * Holds one college's record as Gson maps it from JSON. Each property is bound to its JSON key by
 * an annotation on the backing field, and the upper-case key ID lands in iD.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a null default, so a key missing from the JSON leaves null.
 * address1, address2 and approvedAt are typed Any?, so Gson fills them with whatever JSON type
 * arrives. updatedAt is a nested CollegeInfoUpdatedAt object, while createdAt stays a plain
 * string.
 */
data class CollegeInfoData(
    @field:SerializedName("teamName")
    val teamName: String? = null,
    @field:SerializedName("zipCode")
    val zipCode: String? = null,
    @field:SerializedName("nameD")
    val nameD: String? = null,
    @field:SerializedName("nameC")
    val nameC: String? = null,
    @field:SerializedName("address2")
    val address2: Any? = null,
    @field:SerializedName("address1")
    val address1: Any? = null,
    @field:SerializedName("rating")
    val rating: Int? = null,
    @field:SerializedName("cityID")
    val cityID: Int? = null,
    @field:SerializedName("nameB")
    val nameB: String? = null,
    @field:SerializedName("approvedAt")
    val approvedAt: Any? = null,
    @field:SerializedName("oldID")
    val oldID: Int? = null,
    @field:SerializedName("createdAt")
    val createdAt: String? = null,
    @field:SerializedName("name")
    val name: String? = null,
    @field:SerializedName("organizationTypeID")
    val organizationTypeID: Int? = null,
    @field:SerializedName("ID")
    val iD: Int? = null,
    @field:SerializedName("sheerID")
    val sheerID: Int? = null,
    @field:SerializedName("divisionID")
    val divisionID: Int? = null,
    @field:SerializedName("associationID")
    val associationID: Int? = null,
    @field:SerializedName("updatedAt")
    val updatedAt: CollegeInfoUpdatedAt? = null
)
