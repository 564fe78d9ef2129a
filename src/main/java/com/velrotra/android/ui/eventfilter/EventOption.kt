/*
 * Wraps an id and a display text as a picker item, and hands each back unchanged through the
 * picker interface.
 */
package com.velrotra.android.ui.eventfilter

import com.velrotra.android.widget.picker.RollingPickerDialog

class EventOption(private var id: String, private var text: String): RollingPickerDialog.IPickerItem {

    override fun getId(): String {
        return id
    }

    override fun getName(): String {
        return text
    }

}
