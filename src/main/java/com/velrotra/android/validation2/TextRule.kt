/*
 * Contract for checking non-null text, true when it is accepted.
 */
package com.velrotra.android.validation2

interface TextRule {
    fun isValid(text: String): Boolean
}
