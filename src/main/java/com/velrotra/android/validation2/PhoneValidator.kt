/*
 * Accepts a phone only if it is non-empty and the whole string matches Patterns.PHONE.
 */
package com.velrotra.android.validation2

import android.text.TextUtils
import android.util.Patterns

class PhoneValidator : PhoneRule {

    override fun isValid(phone: String): Boolean {
        return !TextUtils.isEmpty(phone) && Patterns.PHONE.matcher(phone).matches()
    }
}
