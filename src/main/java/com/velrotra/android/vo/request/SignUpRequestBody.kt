/*
 * Holds sign-up form values in mutable properties and converts them into multipart pieces:
 * mapToRequestBody builds text parts keyed by form name, and createFileRequest builds the optional
 * avatar file part. Neither method changes the properties, so callers set them first and may call
 * both in any order. Sentinel defaults decide which keys are left out.
 */
package com.velrotra.android.vo.request

import java.io.File
import java.util.HashMap

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class SignUpRequestBody() {
    var email: String = ""
    var password: String = ""
    var firstName: String = ""
    var lastName: String = ""
    var avatarURL: String = ""
    var birthday: String = ""
    /**
     * Always sent, so an unset value goes out as the text "-1"; the same holds for userTypeID.
     */
    var signupType: Int = -1
    var deviceID: String = ""
    var pushToken: String = ""
    var pushService: String = "AN"
    var gender: String = ""
    /**
     * Sent only when above zero, so the -1 default, zero and null all leave the parentID key out.
     */
    var parentID: Int? = -1
    var phone: String = ""
    var userTypeID: Int = -1
    var retypePass: String = ""
    var profiles: String = ""
    var cityID: Int? = -1
    var downloadPartnerId: String = ""
    var signupPartnerId: String = ""
    var trackingHash: String = ""
    var hashAlg: String = ""
    var deviceModel: String = ""
    var deviceOs: String = ""
    var appVersion: String = ""
    var organizationTypeID: Int? = null
    var primarySport: String? = null
    var sports: List<String>? = null

    /**
     * Treats avatarURL as a local file path, sent under avatarURL as image/png; returns null when
     * the path is empty.
     */
    fun createFileRequest(): MultipartBody.Part? {
        if (!avatarURL.isNullOrEmpty()) {
            val file = File(avatarURL)
            val requestFile = RequestBody.create("image/png".toMediaTypeOrNull(), file)
            return MultipartBody.Part.createFormData(
                "avatarURL",
                file.name,
                requestFile
            )
        }
        return null
    }

    /**
     * Every text field goes through here, so all map values share the form-data media type.
     */
    private fun createBody(data: String): RequestBody {
        return RequestBody.create(
            "form-data".toMediaTypeOrNull(), data
        )
    }

    fun mapToRequestBody(): HashMap<String, RequestBody> {
        val bodyMap = HashMap<String, RequestBody>()
        bodyMap["email"] = createBody(email)
        bodyMap["password"] = createBody(password)
        bodyMap["firstName"] = createBody(firstName)
        bodyMap["lastName"] = createBody(lastName)
        // Birthday is the only string field dropped when empty; the others are sent even as empty
        // text.
        if (!birthday.isNullOrEmpty()) {
            bodyMap["birthday"] = createBody(birthday)
        }
        bodyMap["gender"] = createBody(gender)
        bodyMap["signupType"] = createBody(signupType.toString())
        bodyMap["deviceID"] = createBody(deviceID)
        bodyMap["pushToken"] = createBody(pushToken)
        bodyMap["pushService"] = createBody(pushService)
        bodyMap["phone"] = createBody(phone)
        bodyMap["userTypeID"] = createBody(userTypeID.toString())
        bodyMap["profiles"] = createBody(profiles)

        bodyMap["downloadPartnerId"] = createBody(downloadPartnerId)
        bodyMap["signupPartnerId"] = createBody(signupPartnerId)
        bodyMap["trackingHash"] = createBody(trackingHash)
        bodyMap["hashAlg"] = createBody(hashAlg)
        bodyMap["deviceModel"] = createBody(deviceModel)
        bodyMap["deviceOs"] = createBody(deviceOs)
        bodyMap["appVersion"] = createBody(appVersion)

        // Example: cityID 42 adds "42"; null, 0 or the -1 default leave cityID out.
        if ((cityID ?: -1) > 0) {
            bodyMap["cityID"] = createBody(cityID.toString())
        }
        if ((parentID ?: -1) > 0) {
            bodyMap["parentID"] = createBody(parentID.toString())
        }

        if (organizationTypeID != null) {
            bodyMap["organizationTypeID"] = createBody(organizationTypeID.toString())
        }

        // The primary sport always takes index 0; the other sports follow from index 1
        primarySport?.let {
            bodyMap["sports[0][sportId]"] = createBody(it)
            bodyMap["sports[0][isPrimary]"] = createBody("1")
        }

        // Example: primarySport "5" and sports ["7","9"] give index 0 = 5 primary, 1 = 7, 2 = 9;
        // without primarySport, index 0 stays absent.
        sports?.forEachIndexed { index, s ->
            val indexNormalized = index + 1
            bodyMap["sports[$indexNormalized][sportId]"] = createBody(s)
            bodyMap["sports[$indexNormalized][isPrimary]"] = createBody("0")
        }

        return bodyMap
    }
}
