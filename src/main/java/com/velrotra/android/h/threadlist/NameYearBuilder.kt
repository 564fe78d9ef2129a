/*
 * Chained setters for a name and a year, which build() combines into one string.
 */
package com.velrotra.android.h.threadlist

interface NameYearBuilder {
    fun setName(s: String?) : NameYearBuilder
    fun setYear(y: Int?) : NameYearBuilder
    fun build() : String
}
