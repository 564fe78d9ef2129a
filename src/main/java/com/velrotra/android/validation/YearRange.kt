/*
 * Picks year bounds. Passing -1 to getMinYear or getMaxYear selects the default, which is 1970 or
 * the current year plus 10, and each getter stores the value it returns.
 */
package com.velrotra.android.validation

import java.util.Calendar

class YearRange : YearRangeProvider {
    /**
     * Read once at construction, so the plus-10 bound stays fixed for the life of the instance.
     */
    private val currentYear = Calendar.getInstance().get(Calendar.YEAR)
    private var maxYear = -1
    private var defaultMinYear = -1
    private var defaultMaxYear = -1
    private var minYear = -1

    override fun getMinYear(minYear: Int): Int {
        val minYearValue = if (minYear == -1) {
            1970
        } else {
            minYear
        }
        this.minYear = minYearValue
        return minYearValue
    }

    override fun getMaxYear(maxYear: Int): Int {
        val maxYearValue = if (maxYear == -1) {
            currentYear + 10
        } else {
            maxYear
        }
        this.maxYear = maxYearValue
        return maxYearValue
    }

    /**
     * Both default getters ignore their argument.
     */
    override fun getDefaultMinYear(defaultMinYear: Int): Int {
        this.defaultMinYear = 1970
        return 1970
    }

    override fun getDefaultMaxYear(defaultMaxYear: Int): Int {
        this.defaultMaxYear = currentYear + 10
        return this.defaultMaxYear
    }
}
