/*
 * Adapts a name and id pair to the picker dialog's option interface, returning each unchanged from
 * its getters.
 */
package com.velrotra.android.ui.athlete

import com.velrotra.android.widget.picker.RollingPickerDialog

class RollingPickerItem(private val name:String, private val id:String): RollingPickerDialog.PickerOption{
    override fun getId(): String {
        return id
    }

    override fun getName(): String {
        return name
    }
}
