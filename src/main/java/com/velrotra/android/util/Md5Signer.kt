package com.velrotra.android.util

import java.security.MessageDigest

/**
 * Signs the partner tracking fields sent with a download or a sign-up: the MD5 (lower-case hex) of
 * the partner ids followed by the app's version name.
 */
object Md5Signer {

    fun signPartner(partnerId: String, appVersionName: String): String =
        md5Hex(partnerId + appVersionName)

    fun signWithDownloadPartner(downloadPartner: String, signupPartner: String, appVersionName: String): String =
        md5Hex(downloadPartner + signupPartner + appVersionName)

    private fun md5Hex(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
