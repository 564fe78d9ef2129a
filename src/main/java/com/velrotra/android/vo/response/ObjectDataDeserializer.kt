/*
 * Turns a JSON element into an ObjectData by reading each key by hand, so an id that fails to
 * parse becomes null instead of failing the whole parse.
 */
package com.velrotra.android.vo.response

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class ObjectDataDeserializer : JsonDeserializer<ObjectData> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ObjectData {
        // A null element leaves every field null, while a non-object element makes asJsonObject
        // throw.
        val jsonObject = json?.asJsonObject
        // Numeric ids that cannot be read as an Int are treated as absent
        val chatID = try { jsonObject?.get("chatID")?.asInt }catch (e: Exception){null}
        // For example, "12" parses to 12, while "abc" throws and is caught as null.
        val commentID = try { jsonObject?.get("commentID")?.asInt }catch (e: Exception){null}
        val linkType = if(jsonObject?.get("linkType") != null) jsonObject?.get("linkType")?.asString else null
        val link = if(jsonObject?.get("link") != null) jsonObject?.get("link")?.asString else null
        val sportID = try { jsonObject?.get("sportID")?.asInt }catch (e: Exception){null}
        val collegeID = try { jsonObject?.get("collegeID")?.asInt }catch (e: Exception){null}
        val gender = if(jsonObject?.get("gender") != null) jsonObject?.get("gender")?.asString else null
        val objectName = jsonObject?.get("objectName")?.asString

        // Arguments are positional, so they must follow ObjectData's parameter order, and swapping
        // two of the same type would still compile.
        return ObjectData(chatID,commentID,linkType,link,sportID,collegeID,gender,objectName)
    }
}
