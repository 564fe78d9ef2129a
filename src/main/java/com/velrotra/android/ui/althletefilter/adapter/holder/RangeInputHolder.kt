/*
 * Binds an EditNumberFilterItem into a row with a title, an optional category line and two edit
 * fields for the minimum and maximum. Each bind refreshes hints, keyboard type, background and
 * text from the item, then attaches one shared focus listener. Values flow back to the item only
 * when a field loses focus, through onRangeFocusChanged. Until then the item holds the last
 * committed text rather than what is being typed.
 */
package com.velrotra.android.ui.althletefilter.adapter.holder

import android.text.InputType
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.velrotra.android.R
import com.velrotra.android.ui.althletefilter.adapter.item.EditNumberFilterItem
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.MeasureItem

class RangeInputHolder(
    val containerView: View
) : BaseFilterHolder(containerView) {
    override fun bind(
        item: MeasureItem,
        position: Int,
        listener: View.OnClickListener?,
        callback: (() -> Unit)?
    ) {
        // Returns early for other item types, leaving the recycled row showing whatever it held
        // before.
        if (item !is EditNumberFilterItem) return

        if (item.isSelected()) {
            containerView.findViewById<TextView>(R.id.categoryText).setVisibility(View.VISIBLE)
            containerView.findViewById<TextView>(R.id.categoryText).setText(item.getCategory())
        } else {
            containerView.findViewById<TextView>(R.id.categoryText).setVisibility(View.GONE)
        }
        containerView.findViewById<TextView>(R.id.titleText).setText(item.getTitle())

        containerView.findViewById<AppCompatEditText>(R.id.minInput).apply {
            hint = item.getHintText()


        }
        containerView.findViewById<AppCompatEditText>(R.id.maxInput).apply {
            hint = item.getHintText()

        }

        // Input type is set on every bind because a recycled row keeps the type of its previous
        // item; an unrecognised type falls back to plain text, the same as input_text.
        when (item.getTypeInput()) {
            "input_decimal" -> {
                // The number class with the decimal flag allows a fraction such as 12.5.
                containerView.findViewById<AppCompatEditText>(R.id.minInput).inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                containerView.findViewById<AppCompatEditText>(R.id.maxInput).inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
            "input_integer" -> {
                containerView.findViewById<AppCompatEditText>(R.id.minInput).inputType = InputType.TYPE_CLASS_NUMBER
                containerView.findViewById<AppCompatEditText>(R.id.maxInput).inputType = InputType.TYPE_CLASS_NUMBER
            }
            "input_text" -> {
                containerView.findViewById<AppCompatEditText>(R.id.minInput).inputType = InputType.TYPE_CLASS_TEXT
                containerView.findViewById<AppCompatEditText>(R.id.maxInput).inputType = InputType.TYPE_CLASS_TEXT
            }
            else -> {
                containerView.findViewById<AppCompatEditText>(R.id.minInput).inputType = InputType.TYPE_CLASS_TEXT
                containerView.findViewById<AppCompatEditText>(R.id.maxInput).inputType = InputType.TYPE_CLASS_TEXT
            }
        }

        // Alternate list item background
        if (adapterPosition % 2 == 1) {
            // The adapter position is used, not the position argument: 3 gives bg_dark_4 and 4
            // gives bg_dark_3, while NO_POSITION (-1) gives -1 % 2 == -1 and falls to bg_dark_3.
            containerView.findViewById<ConstraintLayout>(R.id.itemContainer).setBackgroundResource(R.color.bg_dark_4)
        } else {
            containerView.findViewById<ConstraintLayout>(R.id.itemContainer).setBackgroundResource(R.color.bg_dark_3)
        }

        // Bind data
        containerView.findViewById<AppCompatEditText>(R.id.maxInput).setText(item.getMaxValue())
        containerView.findViewById<AppCompatEditText>(R.id.minInput).setText(item.getMinValue())

        // Set up focus change listeners
        val focusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            onRangeFocusChanged(item, this, v, hasFocus)
        }

        // Replaced on each bind so a later loss of focus writes into the item now shown, not the
        // one this recycled row held before.
        containerView.findViewById<AppCompatEditText>(R.id.minInput).onFocusChangeListener = focusChangeListener
        containerView.findViewById<AppCompatEditText>(R.id.maxInput).onFocusChangeListener = focusChangeListener
    }

    companion object {
        /**
         * Called when focus changes on the min/max EditTexts; stores the
         * entered text in the item once an input loses focus.
         */
        private fun onRangeFocusChanged(
            itemData: EditNumberFilterItem,
            holder: RangeInputHolder,
            view: View,
            hasFocus: Boolean
        ) {
            // Only loss of focus commits; gaining focus does nothing.
            if (!hasFocus) {
                // One listener serves both fields, so the view id picks the field; a null Editable
                // is stored as an empty string.
                if (view.id == R.id.minInput) {
                    itemData.setMinValue(holder.containerView.findViewById<AppCompatEditText>(R.id.minInput).text?.toString() ?: "")
                } else if (view.id == R.id.maxInput) {
                    itemData.setMaxValue(holder.containerView.findViewById<AppCompatEditText>(R.id.maxInput).text?.toString() ?: "")
                }
            }

        }
    }
}
