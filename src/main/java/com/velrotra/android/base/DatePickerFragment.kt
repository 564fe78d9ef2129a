/*
 * Shows a platform date-picker dialog and returns the chosen date to the fragment set as its
 * target. newInstance puts the starting date in arguments, onCreateDialog copies them into the
 * three fields and builds the dialog with this fragment as listener, and onDateSet packs the
 * choice into an Intent. Months are 1-based going in and coming out but 0-based in between, as
 * DatePickerDialog expects.
 */
package com.velrotra.android.base

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment

class DatePickerFragment: DialogFragment(), DatePickerDialog.OnDateSetListener {

    private var year = 0
    private var month = 0
    private var day = 0


    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        val bundle = Bundle().apply {
            putInt("KEY_SELECTED_YEAR", year)
            putInt("KEY_SELECTED_MONTH", month + 1)
            putInt("KEY_SELECTED_DAY", day)
        }

        val intent = Intent().putExtras(bundle)

        // The result goes only to targetFragment with its request code, so with no target set the
        // choice is not delivered anywhere.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        arguments?.let {
            year = it.getInt("ARG_YEAR")
            month = it.getInt("ARG_MONTH")
            day = it.getInt("ARG_DAY")
        }

        return DatePickerDialog(requireContext(), this, year, month, day)
    }

    companion object DatePickerFactory {

        fun newInstance(year: Int, month: Int, day: Int): DatePickerFragment {
            val args = Bundle()
            args.putInt("ARG_YEAR", year)
            // Stored 0-based for DatePickerDialog, so month 3 is stored as 2 and comes back as 3
            // from onDateSet.
            args.putInt("ARG_MONTH", month - 1)
            args.putInt("ARG_DAY", day)

            val fragment = DatePickerFragment()
            fragment.arguments = args

            return fragment
        }
    }
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    fun clearViews() {
        viewCache.clear()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
