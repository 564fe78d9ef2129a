/*
 * Holds one ranking row: school id, display name, percent text and a mutable rank.
 */
package com.velrotra.android.ui.more.schoolranking

data class SchoolRankingData(

        val schoolId: Int = -1,
        val schoolName: String = "",
        val percent: String = "",
        var rank: Int = 1
)
