package com.velrotra.android.helper.datetime

import android.text.format.DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Shows a date relative to now with minute resolution, e.g. "5 min. ago". A string that does not
 * match the pattern is shown as it came.
 */
class AdapterSettingsImpl : DateFormatter2 {
    override fun format(dateTime: String, pattern: String, timeZoneId: String): String {
        if (dateTime.isEmpty()) return ""
        return try {
            val parser = SimpleDateFormat(pattern, Locale.US)
            parser.timeZone = TimeZone.getTimeZone(timeZoneId)
            val date = parser.parse(dateTime) ?: return dateTime
            DateUtils.getRelativeTimeSpanString(
                date.time,
                Calendar.getInstance().timeInMillis,
                DateUtils.MINUTE_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_RELATIVE
            ).toString()
        } catch (e: Exception) {
            dateTime
        }
    }
}
