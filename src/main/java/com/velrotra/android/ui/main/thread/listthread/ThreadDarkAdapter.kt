package com.velrotra.android.ui.main.thread.listthread

/**
 * The thread list's adapter under the name the autoplaying list (widget/VideoRecyclerViewV2) casts its adapter to.
 */
typealias ThreadDarkAdapter = ThreadAdapter
