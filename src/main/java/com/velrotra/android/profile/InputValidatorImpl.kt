/*
 * Implements the input checks with Android's built-in email pattern and an exact comparison of the
 * two password entries.
 */
package com.velrotra.android.profile

import android.util.Patterns

class InputValidatorImpl : InputValidator {

    override fun isEmailValid(email: String): Boolean {
        return email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    override fun isPasswordConfirmed(password: String, repassword: String): Boolean {
        // Two empty entries would be equal, so both must also be non-empty; the comparison is
        // case-sensitive.
        return password.isNotEmpty()
            && repassword.isNotEmpty()
            && password == repassword
    }
}
