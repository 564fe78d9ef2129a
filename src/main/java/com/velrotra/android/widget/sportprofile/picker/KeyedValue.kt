/*
 * Declares one read-only string value for keyed items to expose.
 */
package com.velrotra.android.widget.sportprofile.picker

interface KeyedValue {
    val value: String
}
