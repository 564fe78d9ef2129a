package com.velrotra.android.comments2

interface ListState {
    fun isRefreshing(): Boolean
    var isLastPage: Boolean
    /**
     * The post screen stores what the post allows here: isLastPage whether comments are allowed,
     * isEmpty whether likes are, and page the author's id, which isRefreshing compares with the
     * signed-in user.
     */
    var isEmpty: Boolean
    var page: Int
}
