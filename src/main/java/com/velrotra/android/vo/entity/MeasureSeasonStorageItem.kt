/*
 * Pairs one season entry with one career entry, each with an id, field name, key, string value and
 * ValueObjectMeasure, under explicit JSON keys.
 */
package com.velrotra.android.vo.entity

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null; as a data class it gets value-based equals,
 * hashCode and copy.
 */
data class MeasureSeasonStorageItem(

    @SerializedName("idSeason")
    val idSeason: String? = null,

    @SerializedName("idCareer")
    val idCareer: String? = null,

    @SerializedName("fieldNameSeason")
    val fieldNameSeason: String? = null,

    @SerializedName("fieldNameCareer")
    val fieldNameCareer: String? = null,

    @SerializedName("keySeason")
    val keySeason: String? = null,

    @SerializedName("valueSeason")
    val valueSeason: String? = null,

    @SerializedName("keyCareer")
    val keyCareer: String? = null,

    @SerializedName("valueCareer")
    val valueCareer: String? = null,

    @SerializedName("valueObjSeason")
    val valueObjSeason: ValueObjectMeasure? = null,

    @SerializedName("valueObjCareer")
    val valueObjCareer: ValueObjectMeasure? = null
)
