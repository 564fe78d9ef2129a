/*
 * Shows a frameless dialog with one NumberPicker column per column of a PickerSource, preselects
 * values parsed from its raw string, and writes the chosen values back. The adapter must be
 * assigned before the view is created, because onViewCreated reads it to inflate one picker row
 * per column into pickerContainer and then calls updatePickers to fill unit labels and options.
 * When Done is pressed, each selection is joined with its unit, separated by the adapter's
 * separator, and passed to setResult, after which the dialog is dismissed.
 */
package com.velrotra.android.widget.sportprofile.picker

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.constraintlayout.widget.ConstraintLayout
import com.velrotra.android.R

class MultiPickerDialogFragment : AppCompatDialogFragment() {

    /**
     * Must be set before onViewCreated runs; because it is lateinit, reading it earlier throws.
     */
    lateinit var adapter: PickerSource
    /**
     * Holds one inflated row per column, in column order; updatePickers and the Done handler look
     * rows up by column index.
     */
    private val pickerLayouts: ArrayList<ConstraintLayout> = ArrayList()

    companion object {
        private const val TAG = "DialogMultiPickerFragment"
        val tag: String
            get() = TAG

        fun newInstance() = MultiPickerDialogFragment()
    }

    /**
     * Example: rawValue "70 kg / 180 cm" with separator "/" and units ["kg","cm"] splits into two
     * parts. Removing the units and trimming gives ["70","180"], and in each column the option
     * whose value equals that text is selected.
     */
    private fun updatePickers() {
        val columns = adapter.columns
        val units = adapter.units
        val columnsCount = adapter.columns.size
        val separator = adapter.separator
        val units2Pickers = adapter.rawValue.split(separator)

        val indexes: ArrayList<String>?
        if (units2Pickers.size == units.size) {
            indexes = ArrayList(units2Pickers.size)
            for ((i, value) in units2Pickers.withIndex()) {
                // replace removes every occurrence of the unit text, not just a trailing one.
                indexes.add(value.replace(units[i], "").trim())
            }
        } else {
            indexes = null
        }

        // These checks return before any view is touched when the column, unit and row counts
        // disagree, so the indexing below stays in range. A row that failed to inflate also ends
        // up here.
        if (columnsCount == 0) return
        if (columnsCount != units.size) return
        if (pickerLayouts.size != columnsCount) return
        for(i in 0 until columnsCount) {
            val np = pickerLayouts[i].findViewById<NumberPicker>(R.id.npOne)
            val tvUnit = pickerLayouts[i].findViewById<TextView>(R.id.tvUnitOne)
            tvUnit?.text = units[i]
            // Stays -1 when no option matches; the picker then keeps its current value.
            var index = -1
            np?.apply {
                val iterable = columns[i]
                var newValues: ArrayList<String> = arrayListOf()
                iterable.forEachIndexed { idx, f ->
                    if (indexes != null && indexes.size == columnsCount && indexes[i] == f.value)
                        index = idx
                    newValues.add(f.value)
                }
                // Options are shown by their value text, and the range 0..size-1 set below maps
                // each picker position to an entry of columns[i].
                displayedValues = newValues.toTypedArray()
            }

            np?.apply { this.minValue = 0 }
            np?.apply { this.maxValue = columns[i].size - 1 }

            if(index != -1) np?.apply { this.value = index }
        }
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
        // Tints the area behind the dialog with translucent black.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(requireContext().getColor(R.color.black_70_percent_trans)))
        return inflater.inflate(R.layout.multi_component_pickers, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val inflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val columnsCount = adapter.columns.size
        // One column or two columns get extra horizontal padding on the container; other counts
        // keep the layout's own padding.
        if(columnsCount == 2) {
            val marginH = requireContext().resources.getDimension(R.dimen.margin_32dp).toInt()
            requireView().findViewById<LinearLayout>(R.id.pickerContainer).setPadding(marginH,0,marginH,0)
        }
        if(columnsCount == 1) {
            val marginH = requireContext().resources.getDimension(R.dimen.margin_6x).toInt()
            requireView().findViewById<LinearLayout>(R.id.pickerContainer).setPadding(marginH,0,marginH,0)
        }
        for(i in 0 until columnsCount) {
            // Each row found by rootItem is added to the container and recorded, which keeps
            // pickerLayouts aligned with the column indexes.
            val pickerLayout = inflater.inflate(R.layout.view_sp_picker, requireView().findViewById(
                R.id.pickerContainer), false)
                .findViewById<ConstraintLayout>(R.id.rootItem)
            pickerLayout?.apply {
                requireView().findViewById<LinearLayout>(R.id.pickerContainer).addView(this)
                pickerLayouts.add(pickerLayout)
            }
        }

        requireView().findViewById<TextView>(R.id.titleText).text = adapter.title

        updatePickers()

        requireView().findViewById<TextView>(R.id.doneButton).setOnClickListener {

            var result = StringBuilder()
            var columns = adapter.columns

            val separator = adapter.separator
            var units = adapter.units

            // A result is built only when all counts agree; otherwise setResult receives an empty
            // string.
            if (columnsCount == columns.size && columnsCount == pickerLayouts.size && units.size == columnsCount) {
                for ((i, pl) in pickerLayouts.withIndex()) {
                    val np: NumberPicker? = pl.findViewById(R.id.npOne)
                    val pos = np?.value ?: -1
                    // Example: with separator "/", units ["kg","cm"] and picks "70" and "180", the
                    // result is "70kg/180cm". No spaces are inserted between value and unit.
                    if (pos >= 0 && pos < columns[i].size) {
                        val newValue = columns[i][pos].value

                        result.append("$newValue${units[i]}").append(if (i == columnsCount - 1) "" else separator)
                    }
                }
            }

            // The result is delivered before dismissing, even when no column was appended.
            adapter.setResult(
                result.toString()
            )
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
