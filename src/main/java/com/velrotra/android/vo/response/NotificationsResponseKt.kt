/*
 * Turns an untyped objectData map into ObjectData by re-serializing it and parsing it through
 * ObjectDataDeserializer.
 */
@file:JvmName("NotificationsResponseKt")

package com.velrotra.android.vo.response

import com.google.gson.GsonBuilder
import com.google.gson.internal.LinkedTreeMap

fun convertAnyToObjectData(objectAny: Any?):ObjectData{
    val gsonSrc = GsonBuilder()
        .registerTypeAdapter(ObjectData::class.java, ObjectDataDeserializer())
        .create()
    // The cast fails unless objectAny is a non-null LinkedTreeMap.
    return gsonSrc.fromJson(gsonSrc.toJsonTree(objectAny as LinkedTreeMap<*, *>).getAsJsonObject().toString(), ObjectData::class.java)
}
