/*
 * Shows two NumberPicker columns filled from a PickerAdapter and preselects the adapter's current
 * values. When confirm is tapped, the chosen pair is reported back through the adapter's
 * setValues. The adapter must be assigned before the view is created, because onViewCreated reads
 * the lists, values, units and title from it. The confirm handler keeps the lists read at that
 * point, so the selected positions index into the same lists that were displayed.
 */
package com.velrotra.android.widget.sportprofile.picker

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import com.velrotra.android.R

class TwoComponentPickerDialog : AppCompatDialogFragment() {

    lateinit var adapter: PickerAdapter

    /**
     * Uses each entry's value as its display text and finds the index of the entry equal to the
     * current value; if there are duplicates, the last match wins. When the current value is null
     * or empty, the picker position is left unchanged.
     */
    private fun populateFirstPicker(list: List<KeyedValue>) {
        val valueOne = adapter.getValueOne()
        var index = 0
        val listVal: MutableList<String?> = mutableListOf()
        view?.findViewById<NumberPicker>(R.id.pickerOne)?.let { npSingle ->
            list.forEachIndexed { i, s ->
                if (valueOne?.isNotEmpty() == true && valueOne == s.value) {
                    index = i
                }
                listVal.add(s.value)
            }
            npSingle.displayedValues = listVal.toTypedArray()
        }
        view?.findViewById<NumberPicker>(R.id.pickerOne)?.minValue = 0
        view?.findViewById<NumberPicker>(R.id.pickerOne)?.maxValue = list.size - 1
        if (valueOne?.isNotEmpty() == true)
            view?.findViewById<NumberPicker>(R.id.pickerOne)?.value = index
        view?.findViewById<TextView>(R.id.unitOne)?.text = adapter.getUnitOne()
    }

    /**
     * Works like the first column but uses the second list and unit. Here the range is set before
     * the displayed values.
     */
    private fun populateSecondPicker(list: List<KeyedValue>) {
        view?.findViewById<NumberPicker>(R.id.pickerTwo)?.minValue = 0
        view?.findViewById<NumberPicker>(R.id.pickerTwo)?.maxValue = (list.size - 1)
        val valueTwo = adapter.getValueTwo()
        var index = 0
        val listVal: MutableList<String> = mutableListOf()
        view?.findViewById<NumberPicker>(R.id.pickerTwo)?.let { npSingle ->
            list.forEachIndexed { i, s ->
                if (valueTwo?.isNotEmpty() == true && valueTwo == s.value) {
                    index = i
                }
                listVal.add(s.value)
            }
            npSingle.displayedValues = listVal.toTypedArray()
        }
        if (valueTwo?.isNotEmpty() == true)
            view?.findViewById<NumberPicker>(R.id.pickerTwo)?.value = index
        val unitTwo = adapter.getUnitTwo()
        view?.findViewById<TextView>(R.id.unitTwo)?.text = unitTwo
    }

    /**
     * Reads the selected positions from the dialog's root view and uses -1 if that view is gone.
     * The adapter is updated only when both positions fall inside their lists, and the dialog is
     * dismissed either way.
     */
    private fun onConfirm(listOne: List<KeyedValue>, listTwo: List<KeyedValue>, view: View) {
        // The pickers live in the dialog's root view, not in the clicked button
        val posOne = this.view?.findViewById<NumberPicker>(R.id.pickerOne)?.value ?: -1
        val posTwo = this.view?.findViewById<NumberPicker>(R.id.pickerTwo)?.value ?: -1
        if (posOne in 0 until listOne.size && posTwo in 0 until listTwo.size) {
            adapter.setValues(listOne[posOne], listTwo[posTwo])
        }
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.DialogThemeHasToolBarLight)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A transparent window background leaves only the inflated layout visible.
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(
                requireActivity().getColor(
                    android.R.color.transparent
                )
            )
        )
        return inflater.inflate(R.layout.two_component_pickers, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listOne = adapter.getListOne()
        val listTwo = adapter.getListTwo()
        populateFirstPicker(listOne)
        populateSecondPicker(listTwo)
        view.findViewById<TextView>(R.id.confirm).setOnClickListener { view ->
            onConfirm(listOne, listTwo, view)
        }
        view.findViewById<TextView>(R.id.dialogTitle).text = adapter.getTitle()
    }

    /**
     * The getters feed the columns, units and title once, when the view is created. setValues
     * receives the chosen entries on confirm.
     */
    interface PickerAdapter {
        fun getTitle(): String
        fun getValueTwo(): String?
        fun getUnitTwo(): String
        fun getValueOne(): String?
        fun getUnitOne(): String
        fun getListOne(): List<KeyedValue>
        fun getListTwo(): List<KeyedValue>
        fun setValues(valueOne: KeyedValue, valueTwo: KeyedValue)
    }

    companion object {
        val TAG = "Dialog2ComponentFragment"
        fun newInstance(): TwoComponentPickerDialog = TwoComponentPickerDialog()
    }
}
