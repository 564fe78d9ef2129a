package com.velrotra.android.match

/**
 * Implementations return null when score equals target, so callers must handle that case.
 */
interface ValueSelector {
    /**
     * Return a [greaterValue] if [score] is greater than [target],
     * [lessValue] if [score] is less than [target] or
     * nothing if both values are equal.
     */
    fun select(score: Int, target: Int, greaterValue: Int, lessValue: Int): Int?
}
