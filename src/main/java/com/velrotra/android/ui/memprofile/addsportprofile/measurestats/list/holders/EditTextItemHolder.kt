/*
 * Binds an editable value row with a title, the current text, a hint, an error background and a
 * keyboard type chosen from the item's regex and typeInput. The typed value is saved into
 * EditMeasureItemData when the field loses focus, and that also clears the error state. The
 * caller's onItemBound runs last, so it receives a fully configured holder.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.holders

import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.velrotra.android.R
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.EditMeasureItemData
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.MeasureItem

class EditTextItemHolder(
    val containerView: View
) : BaseItemHolder(containerView) {
    private val viewCache = mutableMapOf<Int, View?>()

    private val tvTitle: TextView
        get() = findCachedViewById(R.id.tvTitle) as TextView

    private val numberET: AppCompatEditText
        get() = findCachedViewById(R.id.numberET) as AppCompatEditText

    override fun bind(
        itemData: MeasureItem,
        position: Int,
        listener: View.OnClickListener?,
        onItemBound: ((index: Int, holder: BaseItemHolder) -> Unit)?,
    ) {
        val item = itemData as? EditMeasureItemData ?: return
        tvTitle.text = item.title

        // The previous item's listener is detached while the row is reconfigured; a new one is
        // attached near the end of bind.
        numberET.onFocusChangeListener = null
        numberET.setText(item.textValue)
        numberET.hint = item.hintText

        // The background follows the item's flag, so an error cleared on focus loss stays cleared
        // after a rebind.
        if (item.isShowError) {
            numberET.setBackgroundResource(R.drawable.bg_error_edit_text)
        } else {
            numberET.setBackgroundResource(R.drawable.ripple_dark_bg)
        }

        // Filters are reset on every bind, so the length limit from an earlier input_text row does
        // not stay on a recycled holder.
        numberET.filters = emptyArray<InputFilter>()
        // The first match wins, and any non-empty regex forces plain text whatever typeInput says.
        // Example: "input_decimal" with no regex gives a number keyboard with the decimal flag,
        // and an unrecognised type falls back to text.
        when {
            !item.regex.isNullOrEmpty() -> numberET.inputType = InputType.TYPE_CLASS_TEXT

            item.typeInput == "input_integer" ->
                numberET.inputType = InputType.TYPE_CLASS_NUMBER

            item.typeInput == "input_decimal" ->
                numberET.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

            item.typeInput == "input_text" -> {
                numberET.inputType = InputType.TYPE_CLASS_TEXT
                numberET.filters = arrayOf(InputFilter.LengthFilter(150))
            }

            else -> numberET.inputType = InputType.TYPE_CLASS_TEXT
        }

        // This runs after inputType and replaces the key listener, so only digits, plus and minus
        // can be typed.
        if (item.plusAndMinusRequired) {
            numberET.keyListener = DigitsKeyListener.getInstance("1234567890+-")

        }

        // On focus loss the text is saved, and the error background and flag are cleared together,
        // which keeps view and model in step.
        numberET.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    item.textValue = numberET.text.toString()
                    numberET.setBackgroundResource(R.drawable.ripple_dark_bg)
                    item.isShowError = false
                }
            }

        // This runs after all setup and passes the adapter position and this holder.
        if (onItemBound != null) {
            onItemBound(position, this)
        }
    }

    // Looks up child views of the container once and caches them by id.
    fun findCachedViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = containerView.findViewById<View>(id) ?: return null
            viewCache[id] = view
        }
        return view
    }
}
