/*
 * Binds an EditTextFilterItem into a row with a title, an optional category line and one search
 * field. Each bind resets the field's hint, length filters and keyboard type from the item. It
 * then fills the field with the stored search value and attaches a focus listener. The typed text
 * reaches the item only when the field loses focus, via onSingleFocusChanged.
 */
package com.velrotra.android.ui.althletefilter.adapter.holder

import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.velrotra.android.R
import com.velrotra.android.ui.althletefilter.adapter.item.EditTextFilterItem
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.MeasureItem

class SingleInputHolder(
    val containerView: View
) : BaseFilterHolder(containerView) {
    override fun bind(
        item: MeasureItem,
        position: Int,
        listener: View.OnClickListener?,
        callback: (() -> Unit)?
    ) {
        // Other item types leave the row untouched.
        if (item !is EditTextFilterItem) return

        if (item.isSelected()) {
            containerView.findViewById<TextView>(R.id.categoryText).setVisibility(View.VISIBLE)
            containerView.findViewById<TextView>(R.id.categoryText).setText(item.getCategory())
        } else {
            containerView.findViewById<TextView>(R.id.categoryText).setVisibility(View.GONE)
        }
        containerView.findViewById<TextView>(R.id.titleText).setText(item.getTitle())


        containerView.findViewById<AppCompatEditText>(R.id.searchInput).apply {
            hint = item.getHintText()
            hint = item.getHintText()
            // Filters are cleared first so a 150-character cap from an earlier input_text item
            // does not carry over to a recycled numeric row.
            filters = arrayOf<InputFilter>()
        }
        // Only input_text gets a length limit; unknown types become plain text with no limit.
        when (item.getTypeInput()) {
            "input_decimal" -> {
                containerView.findViewById<AppCompatEditText>(R.id.searchInput).inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
            "input_integer" -> {
                containerView.findViewById<AppCompatEditText>(R.id.searchInput).inputType = InputType.TYPE_CLASS_NUMBER
            }
            "input_text" -> {
                containerView.findViewById<AppCompatEditText>(R.id.searchInput).inputType = InputType.TYPE_CLASS_TEXT
                // Replaces, not adds to, the filter array; text longer than 150 characters is cut
                // off as it is entered.
                containerView.findViewById<AppCompatEditText>(R.id.searchInput).filters = arrayOf(
                    InputFilter.LengthFilter(150))
            }
            else -> {
                containerView.findViewById<AppCompatEditText>(R.id.searchInput).inputType = InputType.TYPE_CLASS_TEXT
            }
        }

        // Alternate list item background
        if (adapterPosition % 2 == 1) {
            // Example: adapterPosition 5 gives bg_dark_4, 6 gives bg_dark_3.
            containerView.findViewById<ConstraintLayout>(R.id.itemContainer).setBackgroundResource(R.color.bg_dark_4)
        } else {
            containerView.findViewById<ConstraintLayout>(R.id.itemContainer).setBackgroundResource(R.color.bg_dark_3)
        }
        containerView.findViewById<AppCompatEditText>(R.id.searchInput).setText(item.getSearchValue())

        // Reassigned on each bind so it captures the item currently shown; a later loss of focus
        // writes into that item.
        containerView.findViewById<AppCompatEditText>(R.id.searchInput).onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus -> onSingleFocusChanged(item, this, v, hasFocus) }
    }

    companion object {
        /**
         * Called when the search EditText loses or gains focus; stores the
         * entered text in the item once it loses focus.
         */
        private fun onSingleFocusChanged(
            itemData: EditTextFilterItem,
            holder: SingleInputHolder,
            view: View,
            hasFocus: Boolean
        ) {
            if (!hasFocus) {
                // A null Editable is stored as an empty string, so the item never gets null from
                // here.
                if (view.id == R.id.searchInput) {
                    itemData.setSearchValue(holder.containerView.findViewById<AppCompatEditText>(R.id.searchInput).text?.toString() ?: "")
                }
            }

        }
    }
}
