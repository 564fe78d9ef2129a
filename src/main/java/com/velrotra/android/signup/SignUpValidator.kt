/*
 * Checks a SignUpRequestBody against the injected rules: first and last name by the text rule,
 * then email, then phone. Next it requires password to equal retypePass before applying the
 * password rule. The && chain short-circuits, so the first failing check ends evaluation.
 */
package com.velrotra.android.signup

import com.velrotra.android.validation2.PasswordRule
import com.velrotra.android.validation2.PhoneRule
import com.velrotra.android.validation2.StringRule
import com.velrotra.android.validation2.TextRule
import com.velrotra.android.validation2.ValueRule
import com.velrotra.android.vo.request.SignUpRequestBody

class SignUpValidator(private val validEmail: StringRule,
                      private val validPhone: PhoneRule,
                      private val validText:TextRule,
                      private val validPassword:PasswordRule) : ValueRule<SignUpRequestBody>{

    /**
     * Example: password "abc" with retypePass "abd" fails at the equality step, so validPassword
     * is never called.
     */
    override fun isValid(athletes: SignUpRequestBody): Boolean {
        return validText.isValid(athletes.firstName)
                &&
               validText.isValid(athletes.lastName)
                &&
               validEmail.isValid(athletes.email)
                &&
               validPhone.isValid(athletes.phone)
                &&
               athletes.password == athletes.retypePass
                &&
               validPassword.isValid(athletes.password)
    }
}
