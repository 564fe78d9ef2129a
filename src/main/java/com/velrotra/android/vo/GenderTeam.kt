package com.velrotra.android.vo

import com.velrotra.android.ui.athlete.RollingPickerItem
import com.velrotra.android.widget.picker.RollingPickerDialog

/**
 * The team genders a match or standings list is filtered by; id is the value sent as the gender
 * filter ("m", "f", "c", as the other gender pickers send).
 */
enum class GenderTeam(val id: String) {
    MALE("m"),
    FEMALE("f"),
    COED("c")
}

/**
 * A picker row for this gender, shown with the given label.
 */
fun GenderTeam.toPresentation(label: String): RollingPickerDialog.RollingPickerOption =
    RollingPickerItem(label, id)
