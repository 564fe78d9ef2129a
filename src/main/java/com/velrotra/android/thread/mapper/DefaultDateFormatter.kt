/*
 * Reparses a date string with the given pattern, read as US/Pacific time, and outputs it as
 * MM/dd/yy in the device's default zone. Empty input gives an empty result. If parsing throws, the
 * text before the first space is returned instead.
 */
package com.velrotra.android.thread.mapper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DefaultDateFormatter: DateFormatter {
    override fun formatDate(dateString: String, formatIn: String): String {
        if (dateString.isEmpty()) return ""
        var timeStamp: String
        try {
            val formatter = SimpleDateFormat(formatIn, Locale.getDefault())
            formatter.timeZone = TimeZone.getTimeZone("US/Pacific")
            val value = formatter.parse(dateString)
            val dateFormatter = SimpleDateFormat("MM/dd/yy", Locale.getDefault())
            timeStamp = dateFormatter.format(value ?: Date())
        } catch (e: java.lang.Exception) {
            // Fall back to the date part of the raw string
            timeStamp = dateString.split(" ").first()
        }
        return timeStamp
    }
}
