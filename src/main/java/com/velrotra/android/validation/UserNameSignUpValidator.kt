/*
 * Accepts a sign-up body if the name, birthday and gender fields pass the text rule and the email
 * field passes the user-name rule. The password must also match its retyped copy and pass the
 * password rule.
 */
package com.velrotra.android.validation

import com.velrotra.android.validation2.PasswordRule
import com.velrotra.android.validation2.TextRule
import com.velrotra.android.validation2.ValidationMarker
import com.velrotra.android.validation2.ValueRule
import com.velrotra.android.vo.request.SignUpRequestBody

/**
 * Validate for sign up
 */
class UserNameSignUpValidator(private val validUserName: TextRule,
                              private val validRangeYear: ValidationMarker,
                              private val validText: TextRule,
                              private val validPassword: PasswordRule) : ValueRule<SignUpRequestBody> {

    override fun isValid(athletes: SignUpRequestBody): Boolean {
        // The password comparison is plain string equality and runs before the password rule, so a
        // mismatch skips that rule.
        return (validText.isValid(athletes.firstName)
                && validText.isValid(athletes.lastName)
                && validText.isValid(athletes.birthday)
                && validText.isValid(athletes.gender)
                && validUserName.isValid(athletes.email)
                && athletes.password == athletes.retypePass
                && validPassword.isValid(athletes.password))

    }

}
