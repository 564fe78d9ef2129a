/*
 * Immutable data for the key-1 row: score and date strings, transcript and other-docs text,
 * candidate flag and NCAA number. Every field has a default, so callers pass only what they have;
 * only transcript and otherDocs may be null.
 */
package com.velrotra.android.ui.teamprofile.basicinfo.item

import com.velrotra.android.paging.Item

data class TeamBasicInfoItem(val gpa: String = "",
                             val gpaDate: String = "",
                             val act: String = "",
                             val actDate: String = "",
                             val sat: String = "",
                             val satDate: String = "",
                             val transcript: String?  = null,
                             val otherDocs: String? = null,
                             val isCandidate: Boolean = false,
                             val ncaaNumber: String = "" ) : Item {
    override val index: Int get() = -1
    override val key: Int get() = 1

}
