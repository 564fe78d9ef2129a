/*
 * Accepts a sign-up body only if first name, last name, birthday and gender pass the text rule and
 * the email passes the email rule. The password must also equal its retyped copy and pass the
 * password rule.
 */
package com.velrotra.android.validation

import com.velrotra.android.validation2.PasswordRule
import com.velrotra.android.validation2.StringRule
import com.velrotra.android.validation2.TextRule
import com.velrotra.android.validation2.ValidationMarker
import com.velrotra.android.validation2.ValueRule
import com.velrotra.android.vo.request.SignUpRequestBody

/**
 * Validate for sign up
 */
class EmailSignUpValidator(private val validEmail: StringRule,
                           private val validRangeYear: ValidationMarker,
                           private val validText: TextRule,
                           private val validPassword: PasswordRule) : ValueRule<SignUpRequestBody> {

    override fun isValid(athletes: SignUpRequestBody): Boolean {
        // Checks run left to right and stop at the first failure, so later rules are not called
        // once one fails.
        return (validText.isValid(athletes.firstName)
                && validText.isValid(athletes.lastName)
                && validText.isValid(athletes.birthday)
                && validText.isValid(athletes.gender)
                && validEmail.isValid(athletes.email)
                && athletes.password == athletes.retypePass
                && validPassword.isValid(athletes.password))

    }

}
