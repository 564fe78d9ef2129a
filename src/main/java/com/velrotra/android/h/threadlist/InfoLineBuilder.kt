/*
 * Chained setters take nullable values and return the builder; build() turns what was set into one
 * string.
 */
package com.velrotra.android.h.threadlist

interface InfoLineBuilder {
    fun setPrefix(s: String?): InfoLineBuilder
    fun setSuffix(s: String?): InfoLineBuilder
    fun setHeight(h: Int?): InfoLineBuilder
    fun setClassYear(c: Int?): InfoLineBuilder
    fun setWeight(w: Float?): InfoLineBuilder
    fun build(): String
}
