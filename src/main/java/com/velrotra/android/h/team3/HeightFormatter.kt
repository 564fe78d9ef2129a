/*
 * Turns an integer height into display text; FeetInchesFormatter implements it.
 */
package com.velrotra.android.h.team3

interface HeightFormatter {

    fun formatHeight(height: Int): String

}
