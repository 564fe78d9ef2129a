/*
 * Row data for the dropbox list; key also picks the row type in the adapter, and minValue with
 * maxValue, when both are set, mark the label for colouring.
 */
package com.velrotra.android.widget.spiner.dropbox

import com.velrotra.android.paging.Item

class DropboxItem constructor(
    override val key: Int,
    val text: String,
    val keyText: String,
    var checked: Boolean = false,
    var minValue: Int? = null,
    var maxValue: Int? = null,
    val payload: Any? = null,
    val enabled: Boolean? = false,
    val hint: String? = "",
    val subtitle: String? = "",
) : Item {
    override val index: Int
        get() = -1

    /**
     * The third key, as the callers call keyText.
     */
    val key3: String
        get() = keyText
}
