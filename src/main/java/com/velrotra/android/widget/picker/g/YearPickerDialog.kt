/*
 * Dialog that lists years from a minimum to a maximum, with an optional leading present row, and
 * returns the year the user confirms. The factories pack the range, starting year, title and
 * present flag into arguments. onViewCreated reads them, builds the rows, hands them to a
 * YearPickerAdapter and scrolls near the starting row. Taps only update the selected-year label
 * through onYearSelected, and the confirm button passes that label to the outside listener. The
 * activity's soft input mode is saved on create and restored on destroy, so the keyboard stays
 * hidden while the dialog is open.
 */
package com.velrotra.android.widget.picker.g

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import java.util.ArrayList
import java.util.Calendar

class YearPickerDialog : AppCompatDialogFragment(), YearPickerAdapter.OnYearSelectedListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved before it is overridden so that onDestroy can put it back.
        previousSoftInputMode = activity?.window?.attributes?.softInputMode
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        setStyle(STYLE_NO_TITLE, 0)
    }

    private var previousSoftInputMode: Int? = null

    override fun onDestroy() {
        previousSoftInputMode?.let { activity?.window?.setSoftInputMode(it) }
        super.onDestroy()
    }

    private var listener: YearPickerAdapter.OnYearSelectedListener? = null

    fun setOnYearSelectedListener(yearListener: YearPickerAdapter.OnYearSelectedListener) {
        this.listener = yearListener
    }

    /**
     * Called by the adapter on a tap; it only changes the label, and nothing reaches the outside
     * listener until confirm.
     */
    override fun onYearSelected(year: YearItem, position: Int) {
        requireView().findViewById<TextView>(R.id.selectedYear).text = year.getYear()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_year_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.confirmButton).setOnClickListener{
            // The result is a fresh item built from the label text, with position -1 because it is
            // not tied to a row.
            listener?.onYearSelected(YearItem(requireView().findViewById<TextView>(R.id.selectedYear).text.toString(),true),-1)
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.cancelButton).setOnClickListener{
            dismiss()
        }
        val minYear = arguments?.getInt("min_year") ?: 0
        val maxYear = arguments?.getInt("max_year") ?: 0
        var activeYear = arguments?.getString("active_year")
        val title = arguments?.getString("title") ?: ""
        // newInstance never puts this key, and a missing boolean reads as false, so its dialogs
        // show the present row.
        val notPresent = arguments?.getBoolean("not_present") ?: false
        requireView().findViewById<TextView>(R.id.titleText).setText(title)
        requireView().findViewById<TextView>(R.id.selectedYear).setText(activeYear)
        var focusedPosition = -1

        val yearList: ArrayList<YearItem> = ArrayList<YearItem>()
        // When the bounds are equal only one row is listed; when minYear is above maxYear no rows
        // are listed.
        if (minYear == maxYear) {
            val year = minYear.toString()
            yearList.add(YearItem(year, year == activeYear))

        } else if (minYear < maxYear) {
            if(!notPresent) {
                val present = YearItem(getString(R.string.present), false)
                yearList.add(present)


                // An active year equal to the present label selects row 0; an empty one falls back
                // to the current calendar year.
                if(activeYear==getString(R.string.present)) {
                    present.setSelected(true)
                    focusedPosition = 0
                } else if(activeYear.isNullOrEmpty()) {
                    activeYear = Calendar.getInstance().get(Calendar.YEAR).toString()
                }
            } else {
                if(activeYear.isNullOrEmpty()) {
                    activeYear = Calendar.getInstance().get(Calendar.YEAR).toString()
                }
            }
            requireView().findViewById<TextView>(R.id.selectedYear).setText(activeYear)
            // Years are listed newest first
            for ((i,year) in (minYear..maxYear).reversed().withIndex()) {
                val item = YearItem(year.toString(),year.toString()==activeYear)
                yearList.add(item)
                if(item.isSelected()) {
                    // The present row shifts each year down by one. Example: range 2020 to 2023
                    // with the present row and active 2022 gives present, 2023, 2022, 2021, 2020,
                    // so i is 1 and focusedPosition is 2.
                    focusedPosition = i + (if(notPresent) 0 else 1)
                }
            }
        }


        val adapter = YearPickerAdapter()
        adapter.setItems(yearList)
        adapter.setListener(this)
        adapter.setSelectedPosition(focusedPosition)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.yearList)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Scrolling two rows above the focused row keeps some context above it; for focused rows 0
        // and 1 that would go below zero, so the focused row itself is used.
        var focus = focusedPosition-2
        if (focus<0) {
            focus = focusedPosition
        }
        (recyclerView.layoutManager as LinearLayoutManager).scrollToPosition(focus)

    }

    companion object Factory {
        fun newInstanceNotPresent(minYear: Int, maxYear: Int, activeYear: String, title: String): YearPickerDialog {
            val fragment = YearPickerDialog()
            val args = Bundle()
            args.putInt("min_year", minYear)
            args.putInt("max_year", maxYear)
            args.putString("active_year", activeYear)
            args.putString("title", title)
            args.putBoolean("not_present", true)
            fragment.arguments = args
            return fragment
        }

        fun newInstance(minYear: Int, maxYear: Int, activeYear: String, title: String): YearPickerDialog {
            val fragment = YearPickerDialog()
            val args = Bundle()
            args.putInt("min_year", minYear)
            args.putInt("max_year", maxYear)
            args.putString("active_year", activeYear)
            args.putString("title", title)
            fragment.arguments = args
            return fragment
        }
    }
}
