/*
 * Accepts a sign-up body only if the name, birthday and gender fields pass the text rule and the
 * email and phone pass their own rules. The password must also match its retyped copy and pass the
 * password rule.
 */
package com.velrotra.android.validation

import com.velrotra.android.validation2.PasswordRule
import com.velrotra.android.validation2.PhoneRule
import com.velrotra.android.validation2.StringRule
import com.velrotra.android.validation2.TextRule
import com.velrotra.android.validation2.ValidationMarker
import com.velrotra.android.validation2.ValueRule
import com.velrotra.android.vo.request.SignUpRequestBody

/**
 * Validate for sign up
 */
class FullSignUpValidator(private val validEmail: StringRule,
                          private val validPhone: PhoneRule,
                          private val validRangeYear: ValidationMarker,
                          private val validText: TextRule,
                          private val validPassword: PasswordRule) : ValueRule<SignUpRequestBody> {

    override fun isValid(athletes: SignUpRequestBody): Boolean {
        // The phone check sits between email and password. Because && short-circuits, a failed
        // earlier check skips it and everything after it.
        return (validText.isValid(athletes.firstName)
                && validText.isValid(athletes.lastName)
                && validText.isValid(athletes.birthday)
                && validText.isValid(athletes.gender)
                && validEmail.isValid(athletes.email)
                && validPhone.isValid(athletes.phone)
                && athletes.password == athletes.retypePass
                && validPassword.isValid(athletes.password))

    }

}
