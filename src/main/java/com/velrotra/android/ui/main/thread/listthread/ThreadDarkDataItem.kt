package com.velrotra.android.ui.main.thread.listthread

import android.view.View
import android.widget.FrameLayout

/**
 * The thread list's rows by the names the autoplaying list (widget/VideoRecyclerViewV2) gives them: the rows are
 * ThreadItems (ThreadAdapter, its ThreadDarkAdapter), and a row's holder is ViewHolder, whose videoContainer (the
 * row's frameLayout) takes the player's surface.
 */
object ThreadDarkDataItem {
    open class ViewHolder(containerView: View) : ThreadItem.ThreadDarkViewHolder(containerView) {
        val videoContainer: FrameLayout?
            get() = frameView
    }
}
