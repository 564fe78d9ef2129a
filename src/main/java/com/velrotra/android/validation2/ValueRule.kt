package com.velrotra.android.validation2

/**
 * Contravariant in T: a rule for a supertype can check any subtype.
 */
interface ValueRule<in T> {
    fun isValid(value: T): Boolean
}
