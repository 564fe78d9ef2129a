/*
 * Adapts a label and its filter values to the picker dialog's option interface. The key defaults
 * to empty and the type is the interface's default.
 */
package com.velrotra.android.ui.teamprofile.reports.list

import com.velrotra.android.widget.picker.RollingPickerDialog

class ReportTeamProfPickerItem(
    private val text : String,
    private val idFilter : String,
    private val keyFilter : String = ""
):RollingPickerDialog.PickerOption{

    override fun getId(): String = idFilter

    override fun getName(): String = text

    override fun getKey(): String = keyFilter

    override fun getType(): Int = super.getType()

}
