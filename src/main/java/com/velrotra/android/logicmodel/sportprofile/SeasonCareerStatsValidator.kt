/*
 * Checks the season/career rows of a sport-profile form, reading the season fields of
 * EditMeasureSeasonItemData. The range and pattern checks walk the list in order. The first
 * failing row gets isShowErrorSeason set, its index passed to the callback and a message returned.
 * An empty string means every checked row passed.
 */
package com.velrotra.android.logicmodel.sportprofile

import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.model.EditMeasureSeasonItemData
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.model.MeasureSeasonItem
import kotlin.math.roundToInt

class SeasonCareerStatsValidator {
    fun hasMinimumFilledItems(
        items: List<MeasureSeasonItem>
    ): Boolean {
        // With fewer than two rows, or fewer than two rows of view types 1 to 3, the check is
        // waived. Otherwise at least two of those rows need a season or career value.
        if (items.size < 2) return true

        val filledItems = items.filter { it.viewType == 1 ||
                it.viewType == 2 ||
                it.viewType == 3 }

        if (filledItems.size < 2) return true

        val values = filledItems.filter { it.seasonValue.isNotEmpty() ||
                it.careerText.isNotEmpty() }

        return values.size >= 2
    }

    fun validateRange(
        items: List<MeasureSeasonItem>,
        invalidHappen: (Int) -> Unit
    ): String {
        items.forEachIndexed { index, item ->
            if (item.viewType == 1 && item is EditMeasureSeasonItemData) {
                // Only the season text is range-checked; empty or non-numeric text gives null and
                // the row is skipped.
                val numericValue = if (item.textShowSeason.isNotEmpty()) item.textShowSeason.toFloatOrNull() else null
                val min = item.min
                val max = item.max

                if (numericValue != null && min != null && max != null) {
                    if (!(numericValue >= min && numericValue <= max)) {
                        // Bounds are formatted per input type, so min 0 and max 99 read "0" and
                        // "99" for input_integer but "0.00" and "99.00" for input_decimal.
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

                        item.isShowErrorSeason = true
                        invalidHappen(index)
                        return "${item.title} should be from:$minStr to $maxStr"
                    }
                }
            }
        }
        return ""
    }

    fun validatePattern(
        items: List<MeasureSeasonItem>,
        invalidHappen: (Int) -> Unit
    ): String {
        items.forEachIndexed { index, item ->
            if (item.viewType == 1 && item is EditMeasureSeasonItemData) {
                val pattern = item.regex
                if (pattern != null && pattern.isNotEmpty() && item.textShowSeason.isNotEmpty()) {
                    // Removes the slashes of a "/^...$/" pattern before building the Regex, which
                    // must then match the whole season text.
                    val regexPattern = pattern
                        .replace("/^", "^")
                        .replace("\$/", "\$")

                    val code = item.textShowSeason
                    val regex = Regex(regexPattern)
                    if (!regex.matches(code)) {
                        item.isShowErrorSeason = true
                        invalidHappen(index)
                        return "Invalid input with pattern ${item.hintText}"
                    }
                }
            }

        }
        return ""
    }
}
