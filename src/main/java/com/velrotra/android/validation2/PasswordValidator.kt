/*
 * Accepts any non-empty password, with no length or character checks.
 */
package com.velrotra.android.validation2

import android.text.TextUtils

class PasswordValidator : PasswordRule {

    override fun isValid(pass: String): Boolean {
        return !TextUtils.isEmpty(pass)
    }
}
