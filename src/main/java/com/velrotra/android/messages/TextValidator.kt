/*
 * Contract that accepts or rejects a piece of text.
 */
package com.velrotra.android.messages

interface TextValidator {
    fun validate(text: String): Boolean
}
