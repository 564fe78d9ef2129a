/*
 * Contract for reformatting a date string read with the given input pattern.
 */
package com.velrotra.android.thread.mapper

interface DateFormatter {
    fun formatDate(dateString: String, formatIn: String = "MM/dd/yyyy HH:mm:ss"): String
}
