/*
 * Contract for checking a non-null password string, true when accepted.
 */
package com.velrotra.android.validation2

interface PasswordRule {

    fun isValid(pass: String): Boolean
}
