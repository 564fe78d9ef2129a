/*
 * A required field for phone numbers that uses a numeric input type and checks the text against
 * the platform PHONE pattern.
 */
package com.velrotra.android.widget.textinput

import android.content.Context
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Patterns
import com.velrotra.android.R

class PhoneInput(context: Context?, attrs: AttributeSet?) : TextInputRequire(context, attrs) {

    private var errorPattern: String
    init {
        errorPattern = context!!.getString(R.string.error_phone_pattern)
    }

    override fun configureEditText() {
        super.configureEditText()
        // Set after super so the base setup, including errorStr, still applies before the input
        // type is replaced.
        editText?.inputType = InputType.TYPE_CLASS_NUMBER
    }

    override fun validate() {
        // When the field is not required, errors are cleared and the format is not checked.
        if(enableRequire) {
            val value = editText?.text?.toString() ?: ""
            if (TextUtils.isEmpty(value)) {
                isErrorEnabled = true
                error = errorStr
            } else {
                // The whole text must match; an empty value never reaches this check because it is
                // reported as missing first.
                if (Patterns.PHONE.matcher(value).matches()) {
                    isErrorEnabled = false
                } else {
                    isErrorEnabled = true
                    error = errorPattern
                }
            }
        } else isErrorEnabled = false
    }
}
