/*
 * Exposes the name as the KeyedValue value; the key is only read by toString.
 */
package com.velrotra.android.widget.sportprofile.picker

data class KeyedPickerItem(
    private val name: String,
    private var key: String
) : KeyedValue {
    override val value: String
        get() = name

    override fun toString(): String = "PickerItem2Component(name=$name, key=$key)"
}
