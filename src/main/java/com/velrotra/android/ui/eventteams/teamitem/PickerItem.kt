/*
 * Adapts an id, display text and type to RollingPickerDialog.PickerOption, with each getter
 * returning its constructor value unchanged.
 */
package com.velrotra.android.ui.eventteams.teamitem

import com.velrotra.android.widget.picker.RollingPickerDialog

class PickerItem(private val id: String, private val textShow: String, private val type: Int) : RollingPickerDialog.PickerOption {

    override fun getId(): String = id

    override fun getName(): String = textShow

    override fun getType(): Int = type

}
