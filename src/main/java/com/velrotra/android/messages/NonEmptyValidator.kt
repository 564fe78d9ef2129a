/*
 * Accepts any message of one or more characters, whitespace included.
 */
package com.velrotra.android.messages

class NonEmptyValidator : TextValidator {

    override fun validate(message: String): Boolean =
        message.isNotEmpty()
}
