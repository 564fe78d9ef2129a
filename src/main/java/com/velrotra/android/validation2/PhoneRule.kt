/*
 * Contract for checking a non-null phone string, true when accepted.
 */
package com.velrotra.android.validation2

interface PhoneRule {
    fun isValid(phone: String): Boolean
}
