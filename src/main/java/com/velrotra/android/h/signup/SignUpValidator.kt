/*
 * Checks a sign-up request field by field, combining injected rules into a single ValueRule for
 * SignUpRequestBody.
 */
package com.velrotra.android.h.signup

import com.velrotra.android.validation2.PasswordRule
import com.velrotra.android.validation2.PhoneRule
import com.velrotra.android.validation2.StringRule
import com.velrotra.android.validation2.TextRule
import com.velrotra.android.validation2.ValidationMarker
import com.velrotra.android.validation2.ValueRule
import com.velrotra.android.vo.request.SignUpRequestBody

class SignUpValidator(private val emailValidator: StringRule,
                      private val phoneValidator: PhoneRule,
                      private val rangeYearValidator: ValidationMarker,
                      private val textValidator: TextRule,
                      private val passwordValidator: PasswordRule)
    : ValueRule<SignUpRequestBody> {

    /**
     * The checks short-circuit on the first failure, in this order: first name, last name, email,
     * phone, matching retyped password, then the password rule. The retype comparison is plain
     * equality and runs before passwordValidator, so a mismatch fails without consulting that
     * rule.
     */
    override fun isValid(athletes: SignUpRequestBody): Boolean {
        return textValidator.isValid(athletes.firstName)
                && textValidator.isValid(athletes.lastName)
                && emailValidator.isValid(athletes.email)
                && phoneValidator.isValid(athletes.phone)
                && athletes.password == athletes.retypePass
                && passwordValidator.isValid(athletes.password)
    }

}
