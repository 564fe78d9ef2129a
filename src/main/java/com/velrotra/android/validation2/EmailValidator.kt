package com.velrotra.android.validation2

import android.text.TextUtils
import android.util.Patterns

class EmailValidator : StringRule {

    override fun isValid(value: String?): Boolean {
        // Null and empty input fail first; Patterns.EMAIL_ADDRESS must match the whole string.
        return !TextUtils.isEmpty(value) && Patterns.EMAIL_ADDRESS.matcher(value!!).matches()
    }
}
