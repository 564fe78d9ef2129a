/*
 * Feeds the picker dialog its title, per-column units and options, the current joined value, and a
 * result callback.
 */
package com.velrotra.android.widget.sportprofile.picker

interface PickerSource {
    val title: String
    val units: kotlin.collections.List<String>
    val separator: String
    val rawValue: String
    val columns: kotlin.collections.List<kotlin.collections.List<PickerValue>> //[0] - first picker, [1] - second picker,...
    fun setResult(value: String)
}
