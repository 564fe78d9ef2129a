/*
 * Checks the measure-stat rows of a sport-profile form before saving. Each check looks only at the
 * rows whose view type it cares about. The range and pattern checks stop at the first bad edit
 * row: they set isShowError on it, pass its list index to the callback and return a message. An
 * empty string means the list passed. The link check returns its own message without a callback,
 * and the checks share no state.
 */
package com.velrotra.android.logicmodel.sportprofile

import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.EditMeasureItemData
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.LinkMeasureItemData
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.MeasureItem
import com.velrotra.android.util.WebUrlValidator
import kotlin.math.roundToInt

class MeasureStatsValidator {

    private fun parseNumericValue(item: EditMeasureItemData): Float? {
        return item.textValue.toFloatOrNull()
    }

    fun hasMinimumFilledValues(
        items: List<MeasureItem>
    ): Boolean {
        // Only view types 1, 2 and 3 count as value rows. If fewer than two exist, the requirement
        // is waived and true is returned; otherwise at least two of them must hold non-empty text.
        val filledItems = items.filter { it.getViewType() == 1 ||
                it.getViewType() == 2 ||
                it.getViewType() == 3 }

        if (filledItems.size < 2) return true

        val values = filledItems.filter { !it.getText().isNullOrEmpty() }

        return values.size >= 2
    }

    fun validateRange(
        items: List<MeasureItem>,
        invalidHappen: (Int) -> Unit
    ): String {
        items.forEachIndexed { index, item ->
            if (item.getViewType() == 1 && item is EditMeasureItemData) {
                if (item.textValue.isNotEmpty()){
                    val numericValue = parseNumericValue(item)
                    val min = item.min
                    val max = item.max

                    // Rows missing a bound, or holding text that is not a float such as "12a", are
                    // skipped rather than reported.
                    if (numericValue != null && min != null && max != null) {
                        if (!(numericValue >= min && numericValue <= max)) {
                            // The bounds are shown in the row's input format: for min 1.5 and max
                            // 10, input_integer gives "2" and "10", and input_decimal gives "1.50"
                            // and "10.00".
                            val minStr = when (item.typeInput) {
                                "input_integer" -> min.roundToInt().toString()
                                "input_decimal" -> String.format("%.2f", min)
                                else -> min.toString()
                            }
                            val maxStr = when (item.typeInput) {
                                "input_integer" -> max.roundToInt().toString()
                                "input_decimal" -> String.format("%.2f", max)
                                else -> max.toString()
                            }

                            item.isShowError = true
                            invalidHappen(index)
                            return "${item.getLabel()} should be from:$minStr to $maxStr"
                        }
                    }
                }

            }
        }
        return ""
    }

    fun validatePattern(
        items: List<MeasureItem>,
        invalidHappen: (Int) -> Unit
    ): String {
        items.forEachIndexed { index, item ->
            if (item.getViewType() == 1 && item is EditMeasureItemData) {
                val pattern = item.regex
                if (pattern != null && pattern.isNotEmpty() && item.textValue.isNotEmpty()) {
                    // Strips slash delimiters, so "/^[0-9]+$/" becomes "^[0-9]+$"; Regex.matches
                    // then has to match the whole text, not just part of it.
                    val regexPattern = pattern
                        .replace("/^", "^")
                        .replace("\$/", "\$")

                    val code = item.textValue
                    val regex = Regex(regexPattern)
                    if (!regex.matches(code)) {
                        item.isShowError = true
                        invalidHappen(index)
                        return "Invalid input with pattern ${item.hintText}"
                    }
                }
            }

        }
        return ""
    }

    fun validateLinks(
        items: List<MeasureItem>
    ): String {
        // A link row takes part if either its URL or its name has text, so fully empty link rows
        // are ignored.
        val links = items.filter {
            it.getViewType() == 5 && it is LinkMeasureItemData &&
                    (it.getText().trim().isNotEmpty() || it.urlName.trim().isNotEmpty())
        }

        if (links.isEmpty()) return ""

        for (link in links) {
            // The URL is checked before the name, so a row with a bad URL and no name reports only
            // the URL.
            if (!WebUrlValidator.isValidUrl(link.getText().orEmpty().trim())){
                return "Invalid url: ${link.getText()}"
            }
            if (link is LinkMeasureItemData && link.urlName.isEmpty()) {
                return "Please input link name"
            }
        }

        return ""
    }
}
