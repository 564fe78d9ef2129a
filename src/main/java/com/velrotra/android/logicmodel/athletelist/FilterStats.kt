/*
 * Holds one filter's chosen values; type decides which fields are used: dropdown value, min and
 * max, min and max with units, or text.
 */
package com.velrotra.android.logicmodel.athletelist

data class FilterStats(
    var id: String = "",
    val type: Int = -1,
    var title: String = "",
    var max: String = "",
    var unit: List<String>? = null,
    var separate: String = "",
    var min: String = "",
    var valueForDropdown: String = "",
    var valueForText: String = ""
)
