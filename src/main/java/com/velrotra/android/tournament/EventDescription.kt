/*
 * Builds a tournament's one-line text of location and date range. Values set through the chained
 * setters are kept until they are replaced, and the range is shortened when both dates share a
 * year or a month.
 */
package com.velrotra.android.tournament

import com.velrotra.android.data.date.DateConverter

class EventDescription(
    private val dateConvert: DateConverter
) : EventDescriptionBuilder {

    private var city: String? = null
    private var state: String? = null
    private var startDate: String? = null
    private var endDate: String? = null

    override fun build(): String {
        val city = city?.let { "$it, " } ?: ""
        val state = state ?: ""
        val startDate = startDate?.run { dateConvert.convert(this, "yyyy-MM-dd HH:mm:ss", "MMMM dd, yyyy") }
        val endDate = endDate?.run { dateConvert.convert(this, "yyyy-MM-dd HH:mm:ss", "MMMM dd, yyyy") }
        // Splitting a converted date such as January 02, 2019 on spaces gives month, day with
        // comma, and year.
        val start = startDate?.split(" ") ?: arrayListOf<String>()
        val end = endDate?.split(" ") ?: arrayListOf<String>()

        // January 02, 2019
        if (end.size < 3 || start.size < 3) {
            return ""
        }

        var result = ""
        // Same year and month: January 02 and January 05, 2019 give January 02 - 05, 2019; same
        // year only: January 30 - February 02, 2019; otherwise both full dates.
        result += if (end.last().trim() == start.last().trim()) {
            if (end.first().trim() == start.first().trim()) {
                "$city$state • ${start.first()} ${start[1].replace(",", "")} - ${end[1]} ${end.last()}"
            } else {
                "$city$state • ${start.first()} ${start[1].replace(",", "")} - $endDate"
            }
        } else {
            "$city$state • $startDate - $endDate"
        }
        return result
    }

    override fun setCity(city: String?): EventDescriptionBuilder {
        this.city = city?.trim()
        return this
    }

    override fun setState(state: String?): EventDescriptionBuilder {
        this.state = state?.trim()
        return this
    }

    override fun setSport(sport: String?): EventDescriptionBuilder {
        sport?.trim()
        return this
    }

    override fun setStartDate(startDate: String?): EventDescriptionBuilder {
        this.startDate = startDate?.trim()
        return this
    }

    override fun setEndDate(endDate: String?): EventDescriptionBuilder {
        this.endDate = endDate?.trim()
        return this
    }
}
