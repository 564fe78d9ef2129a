/*
 * Rule whose input may be null, unlike TextRule, PhoneRule and PasswordRule.
 */
package com.velrotra.android.validation2

interface StringRule {
    fun isValid(value: String?): Boolean
}
