/*
 * Clears the spinner's tag to an empty string each time the spinner requests data, which drops the
 * stored team key.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.teaminfo

import com.velrotra.android.widget.spiner.DropDownSearchSingleSelOptSpinner

class TeamSpinnerClearListener(private val spinner: DropDownSearchSingleSelOptSpinner) :
    DropDownSearchSingleSelOptSpinner.OnRequestDataListener {
    override fun request() {
        spinner.tag = ""
    }
}
