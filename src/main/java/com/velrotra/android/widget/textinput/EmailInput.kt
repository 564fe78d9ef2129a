/*
 * A required field that also checks email format, showing either the base empty-field message or
 * an email-pattern message.
 */
package com.velrotra.android.widget.textinput

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Patterns
import com.velrotra.android.R

class EmailInput(context: Context?, attrs: AttributeSet?) : TextInputRequire(context, attrs) {

    /**
     * Loaded in init; the context must be non-null, as the base constructor also requires.
     */
    private var errorPattern: String
    init {
        errorPattern = context!!.getString(R.string.error_email_pattern)
    }

    override fun validate() {
        // When the field is not required, any previous error is cleared and no format check runs,
        // so a malformed non-empty address passes.
        if (enableRequire) {
            val value = editText?.text.toString()
            if(TextUtils.isEmpty(value)) {
                isErrorEnabled = true
                error = errorStr
            } else {
                // The platform EMAIL_ADDRESS pattern must match the whole text.
                if (Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                    isErrorEnabled = false
                } else {
                    isErrorEnabled = true
                    error = errorPattern
                }
            }
        } else {
            isErrorEnabled = false
        }
    }
}
