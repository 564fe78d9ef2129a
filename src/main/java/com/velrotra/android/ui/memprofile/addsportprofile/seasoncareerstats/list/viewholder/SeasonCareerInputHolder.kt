/*
 * Binds an editable measure item to a title and two text fields, one for the season value and one
 * for the career value, and copies what the user types back into the same item object. On each
 * bind, the item's text, hint and error flags set the fields' contents and backgrounds, and its
 * regex and typeInput choose the keyboard type and the length limit. Data flows from the item to
 * the views only inside bind, and from the views to the item only when a field loses focus, so the
 * item is changed in place and never replaced.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.viewholder

import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.View
import android.view.View.OnFocusChangeListener
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.velrotra.android.R
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.model.EditMeasureSeasonItemData
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.model.MeasureSeasonItem

/**
 * A concrete type of SeasonStatsViewHolder that is responsible for managing user input
 * via two separate EditText fields (one for season stats and one for career stats),
 * used for measures requiring text, numbers, or alphanumeric characters.
 *
 * This class handles data binding, dynamic input type configuration, and managing state
 * updates from the view to the underlying data model on focus change.
 *
 */
class SeasonCareerInputHolder (
    val containerView: View
) : SeasonStatsViewHolder(containerView) {


    override fun bind(
        itemData: MeasureSeasonItem,
        listener: View.OnClickListener?,
        callback: ((Int, SeasonStatsViewHolder) -> Unit)?
    ) {
        // A different item subtype returns at once and leaves the views as a previous bind set
        // them.
        val item = itemData as? EditMeasureSeasonItemData ?: return
        val itemTitle = containerView.findViewById<TextView>(R.id.ITEM_TITLE)
        val seasonInput = containerView.findViewById<AppCompatEditText>(R.id.INPUT_SEASON_AT_CREATION)
        val careerInput = containerView.findViewById<AppCompatEditText>(R.id.INPUT_CAREER_AT_CREATION)


        itemTitle.setText(item.title)

        // clear the previous listeners
        seasonInput.setOnFocusChangeListener(null)
        // Until the new listeners are set below, losing focus cannot write into the item this
        // recycled view showed before.
        careerInput.setOnFocusChangeListener(null)


        seasonInput.setText(item.textShowSeason)
        careerInput.setText(item.textShowCareer)
        seasonInput.hint = item.hintText
        careerInput.hint = item.hintText
        // The focus listeners reset the error flags to false, so a red background lasts only until
        // the user leaves the field.
        if (item.isShowErrorSeason) {
            seasonInput.setBackgroundResource(R.drawable.bg_error_edit_text)
        } else {
            seasonInput.setBackgroundResource(R.drawable.ripple_dark_bg)
        }

        if (item.isShowErrorCareer) {
            careerInput.setBackgroundResource(R.drawable.bg_error_edit_text)
        } else {
            careerInput.setBackgroundResource(R.drawable.ripple_dark_bg)
        }

        // configure the input type from the item;
        // where a regex is set, plain text input is used regardless of the type.
        seasonInput.filters = arrayOf<InputFilter>()
        // Both fields start with no filters, so a 150-character limit left by an earlier
        // input_text item does not carry over to a recycled view.
        careerInput.filters = arrayOf<InputFilter>()

        // A null or empty regex falls through to typeInput; when a regex is set, no length filter
        // is added.
        if (item.regex?.isNotEmpty() ?: false ) {
            seasonInput.inputType = InputType.TYPE_CLASS_TEXT
            careerInput.inputType = InputType.TYPE_CLASS_TEXT

        } else if (item.typeInput == "input_integer") {
            seasonInput.inputType = InputType.TYPE_CLASS_NUMBER
            careerInput.inputType = InputType.TYPE_CLASS_NUMBER

        } else if (item.typeInput == "input_decimal") {
            seasonInput.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            careerInput.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

        } else if (item.typeInput == "input_text") {
            seasonInput.inputType = InputType.TYPE_CLASS_TEXT
            seasonInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(150))

            careerInput.inputType = InputType.TYPE_CLASS_TEXT
            careerInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(150))

        } else {
            seasonInput.inputType = InputType.TYPE_CLASS_TEXT

            careerInput.inputType = InputType.TYPE_CLASS_TEXT
        }

        // The key listener is set after inputType because assigning inputType installs a new key
        // listener and would discard this one.
        if (item.isPlusAndMinusRequired()) {
            val digitsListener = DigitsKeyListener.getInstance("1234567890+-")
            seasonInput.keyListener = digitsListener
            careerInput.keyListener = digitsListener
        }

        // The lambda captures this bind's item: if the user types "12" and leaves the field,
        // textShowSeason and textKeySeason both become "12" and the season error is cleared.
        seasonInput.onFocusChangeListener =
            OnFocusChangeListener { v: View, hasFocus: Boolean ->
                if (!hasFocus) {
                        val input: EditText = v as EditText
                        item.textShowSeason = input.text.toString()
                        item.textKeySeason = input.text.toString()
                        input.setBackgroundResource(R.drawable.ripple_dark_bg)
                        item.isShowErrorSeason = false
                }
            }
        // Same write-back as the season field, but into the career fields and the career error
        // flag.
        careerInput.onFocusChangeListener =
            OnFocusChangeListener({ v: View, hasFocus: Boolean ->
                if (!hasFocus) {
                    val input: EditText = v as EditText
                    item.textShowCareer = input.text.toString()
                    item.textKeyCareer = input.text.toString()
                    input.setBackgroundResource(R.drawable.ripple_dark_bg)
                    item.isShowErrorCareer = false
                }
            })
        // Enabled state is applied last; disabled fields keep the text, hint and background set
        // above.
        seasonInput.isEnabled = item.isEnabled()
        careerInput.isEnabled = item.isEnabled()
    }
}
