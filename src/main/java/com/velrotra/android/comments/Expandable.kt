/*
 * Contract for something that reports and toggles an expanded state.
 */
package com.velrotra.android.comments

interface Expandable {

    fun isExpanded(): Boolean

    fun setExpanded(expanded: Boolean)
}
