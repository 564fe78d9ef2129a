/*
 * Checks a date string, parsed with the given pattern, against a year range.
 */
package com.velrotra.android.validation

interface DateRangeChecker {
    fun isInRange(range: Int, value: String, format: String): Boolean
}
