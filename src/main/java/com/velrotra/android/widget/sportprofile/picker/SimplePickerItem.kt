/*
 * A picker option whose display text is simply the given name.
 */
package com.velrotra.android.widget.sportprofile.picker

class SimplePickerItem(
    private val name: String
) : PickerValue {
    override val value: String
        get() = name
}
