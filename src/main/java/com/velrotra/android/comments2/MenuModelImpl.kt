/*
 * Keeps one checked flag in a private field, which starts out checked.
 */
package com.velrotra.android.comments2

class MenuModelImpl : Toggleable {
    private var selected = true
    override var isChecked: Boolean
        get() = selected
        set(checked) {
            selected = checked
        }
}
