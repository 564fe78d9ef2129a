/*
 * Accepts a pair only when neither username nor password is empty; whitespace-only values still
 * pass.
 */
package com.velrotra.android.login

class CredentialValidatorImpl: CredentialValidator {
    override fun isValid(username: String, password: String): Boolean {
        return username.isNotEmpty() && password.isNotEmpty()
    }
}
