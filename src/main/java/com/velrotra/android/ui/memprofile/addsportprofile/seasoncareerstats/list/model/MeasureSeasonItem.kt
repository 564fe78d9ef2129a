/*
 * Common contract for every row in the season and career stats list; the adapter picks a layout by
 * viewType and calls clearValues, then setEnabled, on each row.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.model

interface MeasureSeasonItem {
    val viewType: Int
    val seasonId: String
    val seasonText: String
    val seasonValue: String
    val seasonFieldName: String
    val careerId: String
    val careerLabel: String
    val careerText: String
    val title: String
    fun clearValues()
    /**
     * This defaults to empty, and only the Dropdown and Edit items override it.
     */
    val category: String
        get() = ""

    fun setEnabled(enabled: Boolean)
}
