/*
 * Joins a trimmed name with a two-digit year marker.
 */
package com.velrotra.android.h.threadlist

class NameYearBuilderImpl : NameYearBuilder {

    private var name: String? = null
    private var year: Int? = null

    override fun setName(s: String?) : NameYearBuilder {
        this.name = s ?: ""
        return this
    }

    override fun setYear(y: Int?) : NameYearBuilder {
        this.year = y
        return this
    }

    override fun build() : String {
        val n = name?.trim() ?: ""
        val y = year?.rem(100)
        // The space is always added: name "Ann" with year 1998 gives "Ann '98", but with a null
        // year or 2000 it gives "Ann " with a trailing space.
        return "$n ${if (y != 0 && y != null) "'$y" else ""}"
    }
}
