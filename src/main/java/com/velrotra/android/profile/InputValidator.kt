/*
 * Declares checks for a well-formed email and for a password that matches its repeated entry.
 */
package com.velrotra.android.profile

interface InputValidator {
    fun isEmailValid(email: String): Boolean

    fun isPasswordConfirmed(password: String, repassword: String): Boolean
}
