/*
 * Splits height by 12 into feet and remaining inches, so 74 formats as 6'2".
 */
package com.velrotra.android.h.team3

class FeetInchesFormatter : HeightFormatter {

    override fun formatHeight(height: Int): String {
        val feet = height.div(12)
        val inches = height % 12
        return "$feet'$inches\""
    }


}
