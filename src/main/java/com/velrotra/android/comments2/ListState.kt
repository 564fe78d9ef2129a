package com.velrotra.android.comments2

interface ListState {
    var isRefreshing: Boolean
    var isLastPage: Boolean
    /**
     * isEmpty is read-only; the refreshing and last-page flags are writable.
     */
    val isEmpty: Boolean
    fun setPage(page: Int)
}
