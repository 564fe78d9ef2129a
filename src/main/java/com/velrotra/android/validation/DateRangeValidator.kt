/*
 * Tells whether a date string lies at least range whole years before today, comparing year, then
 * month, then day. A parse failure or any other exception returns false.
 */
package com.velrotra.android.validation

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateRangeValidator : DateRangeChecker {

    override fun isInRange(range: Int, value: String, format: String): Boolean {
        try {
            val sdf = SimpleDateFormat(format, Locale.getDefault())
            val date = sdf.parse(value)
            val cal = Calendar.getInstance()
            // A null parse result falls back to today.
            cal.time = date ?: Date()

            val uDay = cal.get(Calendar.DAY_OF_MONTH)
            val uMonth = cal.get(Calendar.MONTH) + 1
            val uYear = cal.get(Calendar.YEAR)

            cal.time = Date()
            val cDay = cal.get(Calendar.DAY_OF_MONTH)
            val cMonth = cal.get(Calendar.MONTH) + 1
            val cYear = cal.get(Calendar.YEAR)

            val secondRange = cYear - uYear
            // Example: with range 18 and a year difference of 18, the same month, a stored day of
            // 15 and a current day of 14 give false. When the current day is 15, the result is
            // true.
            return when {
                secondRange < range -> false
                secondRange == range -> when {
                    uMonth > cMonth -> false
                    uMonth == cMonth -> uDay <= cDay
                    else -> true
                }
                else -> true
            }
        } catch (e: Exception) {

        }
        return false
    }
}
