/*
 * A picker field that opens a date dialog preset from the field's current text. It writes the
 * chosen date back and runs the inherited validator to set or clear the error. showPicker parses
 * the text with formatDate and stores the preset date in year, month and day. It then builds the
 * dialog, whose callback goes to onDateSet. The dialog appears only when PickerInput found an
 * activity.
 */
package com.velrotra.android.widget.picker

import android.content.Context
import android.util.AttributeSet
import com.velrotra.android.R
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

open class DatePickerInput(context: Context?, atts: AttributeSet?) : PickerInput(context!!, atts) {
    /**
     * These hold -1 until showPicker or a picked date sets them. month is zero-based, as in
     * Calendar.
     */
    var year: Int = -1
        private set
    var month: Int = -1
        private set
    var day: Int = -1
        private set
    private var separator: String = "-"
    var formatDate: String = "yyyy-MM-dd"

    /**
     * On date set
     */
    private fun onDateSet(
        view: DatePickerDialog?,
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int
    ) {
        this.year = year
        this.month = monthOfYear
        this.day = dayOfMonth

        // monthOfYear is zero-based. Picking March 5, 2020 passes 2, so the text becomes
        // "2020-3-5" with the default separator, without zero padding.
        val text = "$year$separator${monthOfYear + 1}$separator$dayOfMonth"

        // Validation runs on the new text before it is shown. With no validator errorMsg is null,
        // so any error is cleared.
        val errorMsg = validData?.validate(text)
        getInputEditText()?.setText(text)
        if (errorMsg == null) {
            isErrorEnabled = false
        } else {
            error = errorMsg;isErrorEnabled = true
        }
    }

    override fun showPicker() {
        //Current date
        val defaultDate = Calendar.getInstance()

        val strBirthday = getInputEditText()?.text?.toString()?.trim() ?: ""
        // Empty text, unparseable text or a null parse result leaves the dialog on today's date.
        if (strBirthday.isNotEmpty()) {
            try {
                val format = SimpleDateFormat(formatDate, Locale.getDefault())
                val initDate = format.parse(strBirthday)
                defaultDate.time = initDate ?: Date()
            } catch (e: Exception) {
                // Text that can't be parsed keeps the current date
            }
        }

        // The dialog is built from these fields, so they must be set before newInstance.
        this.year = defaultDate.get(Calendar.YEAR)
        this.month = defaultDate.get(Calendar.MONTH)
        this.day = defaultDate.get(Calendar.DAY_OF_MONTH)

        val dateDialog = DatePickerDialog.newInstance(
            { view, year, monthOfYear, dayOfMonth ->
                onDateSet(
                    view,
                    year,
                    monthOfYear,
                    dayOfMonth
                )
            }, year, month,
            day
        )
        dateDialog.setVersion(DatePickerDialog.Version.VERSION_2)

        dateDialog.setThemeDark(true)

        dateDialog.showYearPickerFirst(true)

        dateDialog.setAccentColor(androidx.core.content.ContextCompat.getColor(context, R.color.bg_dark_2))
        dateDialog.setOkColor(androidx.core.content.ContextCompat.getColor(context, R.color.white))

        dateDialog.setCancelColor(androidx.core.content.ContextCompat.getColor(context, R.color.white))
        dateDialog.setTitle("" + hint)

        // Show date picker from the activity's fragment manager
        this.activity?.let { dateDialog.show(it.supportFragmentManager, "DatePickerInput") }
    }

    override fun getText(): String {
        val s = super.getText()
        return s.trim()
    }

    /**
     * This changes only how picked dates are written. showPicker still parses with formatDate.
     */
    fun setSeparate(separate: String) {
        separator = separate
    }
}
