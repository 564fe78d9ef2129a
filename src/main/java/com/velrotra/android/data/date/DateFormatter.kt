package com.velrotra.android.data.date

/**
 * Today's date in a pattern (the events filter and upcoming events send it as the range's bound).
 */
interface DateFormatter {
    fun format(pattern: String): String
}
