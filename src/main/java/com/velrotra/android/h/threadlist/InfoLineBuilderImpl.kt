/*
 * Collects optional profile details through chained setters and joins the ones present into one
 * line separated by " | ". Height is formatted by the injected HeightFormatter, weight is rounded
 * to a whole number, and class year is cut to two digits. Null, zero or negative numbers and null
 * or empty strings are left out.
 */
package com.velrotra.android.h.threadlist

import com.velrotra.android.h.team3.HeightFormatter
import kotlin.math.roundToInt

class InfoLineBuilderImpl(private val calcFeetAndInches: HeightFormatter) : InfoLineBuilder {

    private var height: Int? = null
    private var weight: Float? = null
    private var classYear: Int? = null
    private var prefix: String? = null
    private var suffix: String? = null

    override fun setPrefix(s: String?): InfoLineBuilder {
        prefix = s
        return this
    }

    override fun setSuffix(s: String?): InfoLineBuilder {
        suffix = s
        return this
    }

    override fun setHeight(h: Int?): InfoLineBuilder {
        height = h
        return this
    }

    override fun setClassYear(c: Int?): InfoLineBuilder {
        classYear = c
        return this
    }

    override fun setWeight(w: Float?): InfoLineBuilder {
        weight = w
        return this
    }

    override fun build(): String {
        // Parts always come out in this order: height, weight, prefix, suffix, class year,
        // whatever order the setters were called in.
        val parts: MutableList<CharSequence> = mutableListOf()
        if (height != null && height!! > 0) {
            parts.add(calcFeetAndInches.formatHeight(height!!))
        }
        if (weight != null && weight!! > 0) {
            parts.add("${weight!!.roundToInt()} Ibs")
        }
        if (!prefix.isNullOrEmpty()) {
            parts.add(prefix!!)
        }
        if (!suffix.isNullOrEmpty()) {
            parts.add(suffix!!)
        }
        if (classYear != null && classYear!! > 0) {
            // Keeps the last two digits, so 2024 gives "Class of '24", while 2005 gives "Class of
            // '5" because % 100 drops the leading zero.
            parts.add("Class of '${(classYear!! % 100)}")
        }
        return parts.joinToString(" | ").trim()
    }
}
