/*
 * Compares a score with a target: below gives lessValue, above gives greaterValue, and equal gives
 * null.
 */
package com.velrotra.android.match

class ScoreSelector : ValueSelector {
    override fun select(score: Int, target: Int, greaterValue: Int, lessValue: Int): Int? =
        when {
            score < target -> lessValue
            score > target -> greaterValue
            else -> null
        }
}
