/*
 * Chained setters for two strings, which build() joins into one.
 */
package com.velrotra.android.h.threadlist

interface TextPairBuilder {
    fun setFirst(s: String?) : TextPairBuilder
    fun setSecond(s: String?) : TextPairBuilder
    fun build() : String
}
