/*
 * Contract for deciding whether a username and password pair is acceptable.
 */
package com.velrotra.android.login

interface CredentialValidator {
    fun isValid(username: String, password: String): Boolean
}
