package com.velrotra.android.widget.picker

import android.content.Context
import android.util.AttributeSet

/**
 * A null context throws a NullPointerException here, before any picker setup runs.
 */
class BirthdayPickerInput(context: Context?, attrs: AttributeSet?) : DatePickerInput(context!!, attrs) {

    /**
     * True while the field shows an error, e.g. the validator's message for a refused date.
     */
    fun hasError(): Boolean = isErrorEnabled && !error.isNullOrEmpty()
}
