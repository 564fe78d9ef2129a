/*
 * Joins two strings with a space and trims the ends.
 */
package com.velrotra.android.h.threadlist

class TextPairBuilderImpl : TextPairBuilder {

    private var first: String? = ""
    private var second: String? = ""

    override fun setFirst(s: String?): TextPairBuilder {
        this.first = s ?: ""
        return this
    }

    override fun setSecond(s: String?): TextPairBuilder {
        this.second = s ?: ""
        return this
    }

    override fun build(): String {
        // Nulls are stored as empty strings, so first "Ann" with no second gives "Ann" once trim
        // drops the trailing space.
        return "$first $second".trim()
    }
}
