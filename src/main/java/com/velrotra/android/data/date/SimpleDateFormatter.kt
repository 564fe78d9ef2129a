package com.velrotra.android.data.date

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * DateFormatter on java.text.SimpleDateFormat, in the device's time zone.
 */
class SimpleDateFormatter : DateFormatter {
    override fun format(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date())
}
