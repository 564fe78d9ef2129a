/*
 * Declares the display text of one option in a picker column.
 */
package com.velrotra.android.widget.sportprofile.picker

interface PickerValue {
    val value: String
}
