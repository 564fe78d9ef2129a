/*
 * Read-only visibility constant and label that a button takes from its state.
 */
package com.velrotra.android.h.threadlist

interface ButtonState {
    val visibility: Int
    val label: String
}
