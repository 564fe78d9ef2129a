/*
 * Read-only display properties for a profile's fan or edit button.
 */
package com.velrotra.android.teamprofile

interface FanButtonModel {
    val text: String
    val backgroundRes: Int
    val textColor: Int
    val visibility: Int
}
