package com.velrotra.android.vo

import com.velrotra.android.widget.picker.RollingPickerDialog

/**
 * A sport's gender, with the id the API sends and takes ("m", "f").
 */
enum class Gender(val id: String) {
    MALE("m"),
    FEMALE("f")
}

/**
 * The picker row of this gender, shown with the given text; its id is the API's.
 */
fun Gender.toPresentation(text: String): RollingPickerDialog.PickerItem {
    val genderId = id
    return object : RollingPickerDialog.PickerItem {
        override fun getId(): String = genderId
        override fun getName(): String = text
    }
}
