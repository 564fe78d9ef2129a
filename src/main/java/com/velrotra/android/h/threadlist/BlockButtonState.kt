/*
 * Works out how a block or unblock button shows for a member. It is hidden on the member's own
 * profile or when isLocked is set, and visible otherwise.
 */
package com.velrotra.android.h.threadlist

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.velrotra.android.R

class BlockButtonState(
    private val blocked: Boolean?,
    private val isOwnProfile: Boolean,
    private val isLocked: Boolean,
    private val context: Context
) : ButtonState {

    override val visibility: Int
    override val label: String

    init {
        if (isOwnProfile || isLocked) {
            this.visibility = View.GONE
        } else {
            this.visibility = View.VISIBLE
        }

        // A null blocked value counts as not blocked, so the label falls back to the block string.
        if (blocked == true) {
            this.label = context.getString(R.string.unblock)
            val color = ContextCompat.getColor(context, R.color.white)
        } else {
            this.label = context.getString(R.string.block)
            val color = ContextCompat.getColor(context, R.color.colorPrimary)
        }
    }
}
