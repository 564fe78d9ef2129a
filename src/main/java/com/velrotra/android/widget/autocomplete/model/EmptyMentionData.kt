/*
 * A placeholder list item whose index and key are both -1.
 */
package com.velrotra.android.widget.autocomplete.model

import com.velrotra.android.paging.Item

class EmptyMentionData : Item {
    override val index: Int
        get() = -1
    override val key: Int
        get() = -1
}
