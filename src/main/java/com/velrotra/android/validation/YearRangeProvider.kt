/*
 * Supplies minimum and maximum years, plus their defaults, from a requested value.
 */
package com.velrotra.android.validation

interface YearRangeProvider {
    fun getMinYear(minYear: Int): Int
    fun getMaxYear(maxYear: Int): Int
    fun getDefaultMinYear(defaultMinYear: Int): Int
    fun getDefaultMaxYear(defaultMaxYear: Int): Int
}
