/*
 * Accepts any text that is not empty, so whitespace-only text passes.
 */
package com.velrotra.android.validation2

import android.text.TextUtils

class TextValidator : TextRule {

    override fun isValid(text: String): Boolean {
        return !TextUtils.isEmpty(text)
    }
}
