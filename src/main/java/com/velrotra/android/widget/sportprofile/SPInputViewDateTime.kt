/*
 * Provides a date field that shows a date string and opens a date picker dialog seeded from that
 * string. The chosen date is formatted with a configurable pattern and written back to the field.
 * Construction inflates the layout and passes a fresh typed array to initAttributes. That method
 * calls the base class, binds the views, sets the hint and initial text, recycles the array and
 * records the default background. Error and normal states swap the title colour and field
 * background. Gaining focus restores the normal look, and losing focus reports the view id through
 * lostFocus.
 */
package com.velrotra.android.widget.sportprofile

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.velrotra.android.R
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class SPInputViewDateTime(context: Context, attrs: AttributeSet): SPDataInputView(context, attrs) {

    private lateinit var dataView: AppCompatTextView
    private lateinit var titleView3: TextView
    /**
     * Stays at -1 until showDatePicker first runs; month is zero-based, as in Calendar.
     */
    private var day = -1
    private var month = -1
    private var year = -1
    /**
     * Used both to parse the current text and to format the picked date, so the picker opens on
     * the shown date only when the text matches this pattern.
     */
    private var formatPattern = "yyyy/MM/dd"

    /**
     * Called with this view's id whenever the data view loses focus.
     */
    var lostFocus: ((inputId: Int) -> Unit)? = null

    private var defaultBackground: Drawable? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_sp_datetime_input, this, true)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SPCustomizeView, 0, 0)
        initAttributes(typedArray)
    }

    /**
     * The base class reads the array first because this override recycles it.
     */
    override fun initAttributes(typedArray: TypedArray) {
        super.initAttributes(typedArray)
        dataView = findViewById(R.id.data)
        titleView3 = findViewById(R.id.title)

        // Indices into R.styleable.SPCustomizeView
        val enterkey = typedArray.getString(2) ?: ""
        dataView.hint = enterkey
        val state = typedArray.getString(13) ?: ""
        dataView.text = state

        typedArray.recycle()

        // Captured once after inflation so that showNormalState and focus gain can restore it
        // after an error background.
        defaultBackground = dataView.background

        dataView.onFocusChangeListener = OnFocusChangeListener { view, hasFocus -> onFocusChanged(this, view, hasFocus) }
        dataView.imeOptions = EditorInfo.IME_ACTION_DONE
    }

    fun setFormatDate(formatDate: String) {
        this.formatPattern = formatDate
    }

    /**
     * Opens on the date in the field, or on today when the field is empty or does not parse;
     * picking a date stores it, shows it and passes the formatted string to complete.
     */
    fun showDatePicker(tmpActivity: FragmentActivity, complete: ((data: String) -> Unit)) {
        val calendar = Calendar.getInstance()

        val currentDateStr = dataView.text?.toString()?.trim() ?: ""
        if (currentDateStr.isNotEmpty()) {
            try {
                // A null parse result falls back to now, and a parse exception is swallowed, which
                // leaves the calendar at today.
                val parsedDate = SimpleDateFormat(formatPattern, Locale.getDefault()).parse(currentDateStr) ?: Date()
                calendar.time = parsedDate
            }
            catch (e: Exception) {}
        }

        // These fields seed the dialog's initial selection.
        year = calendar[Calendar.YEAR]
        month = calendar[Calendar.MONTH]
        day = calendar[Calendar.DAY_OF_MONTH]

        // The lambda parameters shadow the fields, so the fields are assigned through this.
        val datePickerDialog = DatePickerDialog.newInstance({ view, year, monthOfYear, dayOfMonth ->
            this.year = year
            this.month = monthOfYear
            this.day = dayOfMonth

            val pattern = SimpleDateFormat(formatPattern, Locale.getDefault())
            // Only year, month and day are overwritten; the time-of-day fields keep the current
            // time and appear only if the pattern includes them.
            val c = Calendar.getInstance()
            c.set(Calendar.YEAR, this.year)
            c.set(Calendar.MONTH, this.month)
            c.set(Calendar.DAY_OF_MONTH, this.day)
            val format = pattern.format(Date(c.timeInMillis))
            dataView.text = format
            complete.invoke(format)
        }, year, month, day)
        datePickerDialog.setVersion(DatePickerDialog.Version.VERSION_2)
        datePickerDialog.setThemeDark(true)
        datePickerDialog.showYearPickerFirst(true)
        datePickerDialog.setAccentColor(ContextCompat.getColor(context, R.color.bg_dark_2))
        datePickerDialog.setOkColor(ContextCompat.getColor(context, R.color.white))
        datePickerDialog.setCancelColor(ContextCompat.getColor(context, R.color.white))

        // The hint serves as both the dialog title and the fragment tag, so an empty hint gives an
        // empty title and tag.
        datePickerDialog.setTitle(dataView.hint.toString())

        datePickerDialog.show(tmpActivity.supportFragmentManager, dataView.hint.toString())

    }

    fun setSeparate(separate: String) {}

    fun setText3(text: String) {
        dataView.text = text
    }

    /**
     * The listener and tag go on the inner data view, not on this container; tag may be null.
     */
    fun setClickListener(listener: OnClickListener, tag: String?) {
        dataView.setOnClickListener(listener)
        dataView.tag = tag
    }

    fun showErrorState() {
        titleView3.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        dataView.background = ContextCompat.getDrawable(context, R.drawable.bg_error_edit_text)
    }

    fun showNormalState() {
        titleView3.setTextColor(ContextCompat.getColor(context, R.color.white))
        dataView.background = defaultBackground
    }

    companion object {
        /**
         * Gaining focus clears the error look exactly as showNormalState does, and no callback
         * runs.
         */
        private fun onFocusChanged(dateTimeView: SPInputViewDateTime, view: View, hasFocus: Boolean) {
            if (hasFocus) {
                dateTimeView.titleView3.setTextColor(ContextCompat.getColor(dateTimeView.context, R.color.white))
                dateTimeView.dataView.background = dateTimeView.defaultBackground
            }
            else {
                dateTimeView.lostFocus?.invoke(dateTimeView.id)
            }
        }
    }
}
