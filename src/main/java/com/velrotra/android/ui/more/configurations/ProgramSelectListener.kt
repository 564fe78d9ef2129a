/*
 * Receives a setting key and its new value from a toggled configuration row.
 */
package com.velrotra.android.ui.more.configurations

interface ProgramSelectListener {

    fun onSettingChanged(key: String, value: String)

}
