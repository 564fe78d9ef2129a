/*
 * Exposes gender picker options in two forms, one that includes an "All" choice and one that omits
 * it.
 */
package com.velrotra.android.eventteams

import com.velrotra.android.widget.picker.RollingPickerDialog

interface GenderSource
{
    val gendersWithAll: List<RollingPickerDialog.PickerOption>
    val gendersWithoutAll: List<RollingPickerDialog.PickerOption>
}
