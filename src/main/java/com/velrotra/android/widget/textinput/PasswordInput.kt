/*
 * A password field whose format rule is supplied by the caller through a PasswordMatcher. Input is
 * masked and, on API 26 and above, excluded from autofill together with its descendants.
 * Validation shows the empty-field message or the pattern message.
 */
package com.velrotra.android.widget.textinput

import android.content.Context
import android.os.Build
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.velrotra.android.R

class PasswordInput(context: Context?, attrs: AttributeSet?) : TextInputRequire(context, attrs) {

    /**
     * Until setMatch is called, every non-empty value fails validation with the pattern error.
     */
    private var matcher: PasswordMatcher? = null
    private var errorPattern: String
    init {
        errorPattern = context!!.getString(R.string.error_password_pattern)
    }

    override fun configureEditText() {
        super.configureEditText()
        // This assignment overwrites whatever input type the base setup left.
        editText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            editText?.importantForAutofill =
                View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
    }

    /**
     * Unlike the base class and the other inputs, this check ignores enableRequire, so an empty
     * password is flagged even when setRequireEnabled(false) was called.
     */
    override fun validate() {
        val value = editText?.text?.toString() ?: ""
        val matches = matcher?.matches(value) ?: false

        if (TextUtils.isEmpty(value)) {
            isErrorEnabled = true
            error = errorStr
        } else {
            if (matches) {
                isErrorEnabled = false
            } else {
                isErrorEnabled = true
                error = errorPattern
            }
        }
    }

    fun setMatch(iMatch: PasswordMatcher) {
        matcher = iMatch
    }

    interface PasswordMatcher {
        fun matches(value: String): Boolean
    }
}
