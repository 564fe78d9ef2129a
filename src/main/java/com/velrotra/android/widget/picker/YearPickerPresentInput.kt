/*
 * Text input that opens a YearPickerDialog over the range a YearRange supplies and writes the
 * confirmed year into its text. setYearAdapter must be called before showPicker, which otherwise
 * throws on the null source. setShowPresent decides whether the dialog offers the extra present
 * row.
 */
package com.velrotra.android.widget.picker

import android.content.Context
import android.util.AttributeSet
import com.velrotra.android.widget.picker.g.YearItem
import com.velrotra.android.widget.picker.g.YearPickerAdapter
import com.velrotra.android.widget.picker.g.YearPickerDialog

class YearPickerPresentInput(
    context: Context?,
    attrs: AttributeSet?
) : PickerInput(context!!, attrs) {

    private var showPresent = true
    private var yearSource: YearRange? = null

    override fun showPicker() {
        val adapter = this.yearSource!!

        val minYear = adapter.getMinYear()
        val maxYear = adapter.getMaxYear()
        val activeYear = adapter.getActiveYear()
        val title = hint?.toString() ?: ""

        // showPresent is true by default and selects the factory that keeps the present row in the
        // list.
        val pickerDialog = if(showPresent) {
            YearPickerDialog.newInstance(minYear, maxYear, activeYear, title)
        } else {
            YearPickerDialog.newInstanceNotPresent(minYear, maxYear, activeYear, title)
        }

        val fragmentActivity = activity
        fragmentActivity?.supportFragmentManager?.let {
            pickerDialog.show(it, "")
        }

        // The dialog reports the confirmed year here; the text is replaced and any shown error is
        // cleared.
        pickerDialog.setOnYearSelectedListener(object : YearPickerAdapter.OnYearSelectedListener {
            override fun onYearSelected(year: YearItem, position: Int) {
                editText?.setText(year.getYear())
                isErrorEnabled = false
            }
        })
    }

    fun setShowPresent(showPresent: Boolean) {
        this.showPresent = showPresent
    }

    fun setYearAdapter(datapter: YearRange) {
        this.yearSource = datapter
    }

    interface YearRange {
        fun getMinYear(): Int
        fun getMaxYear(): Int
        fun getActiveYear(): String
    }
}
