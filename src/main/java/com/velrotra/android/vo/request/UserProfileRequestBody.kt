/*
 * Turns profile fields into multipart form parts for an upload. mapToRequestBody builds one text
 * part per non-null field, keyed by its form name, while createFileRequest builds the avatar part
 * on its own. The two calls are independent and read only the immutable properties, so they can
 * run in any order.
 */
package com.velrotra.android.vo.request

import java.io.File
import java.util.HashMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

data class UserProfileRequestBody(
        val firstName: String? = null,
        val lastName: String? = null,
        val birthday: String? = null,
        val gender: String? = null,
        val phone: String? = null,
        val email: String? = null,
        val password: String? = null,
        val rePassword: String? = null,
        val notifySettings: List<Int>? = null,
        val aboutMe: String? = null,
        val classOf: String? = null,
        val height: String? = null,
        val weight: String? = null,
        val avatarUrl: String? = null,
        val userID: Int? = null,
        val ncaaIdNumber: String? = null
) {
    private fun createBody(value: String) =
            RequestBody.create("form-data".toMediaTypeOrNull(), value)

    /**
     * A non-empty path sends that file as a PNG part, an empty path sends an empty field, and a
     * null path gives null so no avatar part is added.
     */
    fun createFileRequest(): MultipartBody.Part? {
        return when {
            !avatarUrl.isNullOrEmpty() -> {
                val avatar = File(avatarUrl)
                val requestBody = RequestBody.create("image/png".toMediaTypeOrNull(), avatar)
                MultipartBody.Part.createFormData("avatarURL", avatar.name, requestBody)
            }
            // An empty path still sends the field, with an empty value
            avatarUrl != null && avatarUrl.isEmpty() -> {
                MultipartBody.Part.createFormData("avatarURL", "")
            }
            else -> {
                null
            }
        }
    }

    /**
     * A null field is left out of the map, so the request omits it rather than sending an empty
     * value. avatarUrl is never added here.
     */
    fun mapToRequestBody(): HashMap<String, RequestBody> {
        val map = HashMap<String, RequestBody>()
        firstName?.let { map["firstName"] = createBody(it) }
        lastName?.let { map["lastName"] = createBody(it) }
        // An empty birthday is left out, unlike the other strings, where an empty value is still
        // sent.
        birthday?.takeIf { it.isNotEmpty() }?.let { map["birthday"] = createBody(it) }
        gender?.let { map["gender"] = createBody(it) }
        phone?.let { map["phone"] = createBody(it) }
        email?.let { map["email"] = createBody(it) }
        password?.let { map["password"] = createBody(it) }
        rePassword?.let { map["rePassword"] = createBody(it) }
        notifySettings?.let {
            map["notifySettings"] = createBody(
                if (it.isNotEmpty()) it.joinToString(",") else it.toString()
            )
        }
        aboutMe?.let { map["aboutMe"] = createBody(it) }
        classOf?.let { map["classOf"] = createBody(it) }
        height?.let { map["height"] = createBody(it) }
        weight?.let { map["weight"] = createBody(it) }
        userID?.let { map["userID"] = createBody(it.toString()) }
        ncaaIdNumber?.let { map["ncaaIdNumber"] = createBody(it) }
        return map
    }
}
