/*
 * Declares a single mutable isChecked flag for implementing types.
 */
package com.velrotra.android.comments2

interface Toggleable {
    var isChecked: Boolean
}
