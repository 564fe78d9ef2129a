package com.velrotra.android.helper.datetime

/**
 * Turns a server date string, read with the given pattern in the given zone, into the text a list
 * row shows.
 */
interface DateFormatter2 {
    fun format(dateTime: String, pattern: String, timeZoneId: String): String
}
