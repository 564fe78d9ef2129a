package com.velrotra.android.data.date

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Formats dates for display: epoch times (a Long in milliseconds, as System.currentTimeMillis gives; an Int in the
 * server's seconds), or date strings in a known pattern. DateConverter is its other name.
 */
open class DateFormatHelper {

    /**
     * The time in milliseconds, in the given time zone (the device's by default).
     */
    fun formatDate(millis: Long, pattern: String, timeZoneId: String = TimeZone.getDefault().id): String {
        val formatter = SimpleDateFormat(pattern, Locale.getDefault())
        formatter.timeZone = TimeZone.getTimeZone(timeZoneId)
        return formatter.format(Date(millis))
    }

    /**
     * The time in seconds.
     */
    fun formatDate(seconds: Int, pattern: String, timeZoneId: String = TimeZone.getDefault().id): String =
        formatDate(seconds * 1000L, pattern, timeZoneId)

    fun format(seconds: Int, pattern: String): String = formatDate(seconds, pattern)

    fun convertDate(seconds: Int, pattern: String, timeZoneId: String): String =
        formatDate(seconds, pattern, timeZoneId)

    fun convertToDate(seconds: Int, pattern: String): String = formatDate(seconds, pattern)

    /**
     * A date string in patternIn, written again in patternOut; one that does not parse comes back as it was.
     */
    fun convert(date: String, patternIn: String, patternOut: String): String {
        return try {
            val parsed = SimpleDateFormat(patternIn, Locale.getDefault()).parse(date) ?: return date
            SimpleDateFormat(patternOut, Locale.getDefault()).format(parsed)
        } catch (e: Exception) {
            date
        }
    }
}

typealias DateConverter = DateFormatHelper
