/*
 * Robolectric tests of two sign-up checks: FullSignUpValidator, built from email, phone, marker,
 * text and password validators, and DateRangeValidator's age check. Each case starts from a valid
 * form or birthday and changes one input, so a false result points at that input.
 */
package com.velrotra.android.validation

import com.velrotra.android.validation2.EmptyValidationMarker
import com.velrotra.android.validation2.PasswordValidator
import com.velrotra.android.validation2.PhoneValidator
import com.velrotra.android.validation2.StringRule
import com.velrotra.android.validation2.TextValidator
import com.velrotra.android.vo.request.SignUpRequestBody
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)

class SignUpRulesTest {

    /**
     * Accepts any non-empty string, so email format plays no part in these cases.
     */
    private val anyEmail = object : StringRule {
        override fun isValid(value: String?) = !value.isNullOrEmpty()
    }

    /**
     * A form that passes every rule; the negative cases change a single field of a fresh copy.
     */
    private fun form() = SignUpRequestBody().apply {
        firstName = "Ada"; lastName = "Lovelace"; birthday = "2000-01-01"; gender = "F"
        email = "ada@example.org"; phone = "5551234567"; password = "secret"; retypePass = "secret"
    }

    private val validator = FullSignUpValidator(anyEmail, PhoneValidator(), EmptyValidationMarker(),
        TextValidator(), PasswordValidator())

    @Test
    fun fullSignUpNeedsMatchingPasswordsAPhoneAndEveryName() {
        assertTrue(validator.isValid(form()))
        assertFalse(validator.isValid(form().apply { retypePass = "other" }))
        assertFalse(validator.isValid(form().apply { phone = "not a phone" }))
        assertFalse(validator.isValid(form().apply { lastName = "" }))
    }

    @Test
    fun ageRangeCountsWholeCalendarDates() {
        val format = "yyyy-MM-dd"
        val sdf = SimpleDateFormat(format, Locale.getDefault())
        // A birthday exactly 18 years before today counts as 18, while one day later it is still
        // 17; an unparseable date gives false rather than throwing.
        val birthday = Calendar.getInstance().apply { add(Calendar.YEAR, -18) }
        assertTrue(DateRangeValidator().isInRange(18, sdf.format(birthday.time), format))
        birthday.add(Calendar.DAY_OF_MONTH, 1)
        assertFalse(DateRangeValidator().isInRange(18, sdf.format(birthday.time), format))
        assertFalse(DateRangeValidator().isInRange(18, "not a date", format))
    }
}
