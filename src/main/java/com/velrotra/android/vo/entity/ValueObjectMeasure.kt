/*
 * Models a measure value as a plain string, a string map or a nested value of the same type,
 * flattened for sending to the server.
 */
package com.velrotra.android.vo.entity

import com.google.gson.annotations.SerializedName
import com.velrotra.android.util.nullIfEmpty

class ValueObjectMeasure(
    @SerializedName("purse")
    val purseValue: String? = null,
    @SerializedName("hashMapValue")
    val hashMapValue: HashMap<String, String>? = null,
    @SerializedName("complexValue")
    val complexValue: ValueObjectMeasure? = null
) : IParseToMeasure {
    override fun complexData(): IParseToMeasure? {
        return complexValue
    }

    override fun mapData(): HashMap<String, String>? {
        return hashMapValue
    }

    override fun purseData(): String? {
        return purseValue
    }

    override fun toObjToCommitServer(): Any? {
        // Precedence is purse, then map, then nested. A non-null purse wins even if the map is
        // also set, and all three being null yields null.
        return if (purseValue != null) {
            purseValue.nullIfEmpty()
        } else if (hashMapValue != null) {
            hashMapValue
        } else complexValue?.toObjToCommitServer()
    }
}
