package com.velrotra.android.ui.main.thread.listthread

/**
 * One row of the v1 thread lists (ThreadItemDataSource, thread/list), as ThreadDataItemMapper builds it from a
 * ThreadDataItemRes: the post trimmed for the row, the counts as display text and the first attachment's media.
 */
data class ThreadDataItem(
    val id: Int? = null,
    val sportID: Int? = null,
    val avatarURL: String? = null,
    val displayName: String? = null,
    val lastChangedDate: String? = null,
    val attachThumbnailUrl: String? = null,
    val post: String = "",
    var numOfComments: String = "0",
    var numOfLikes: String = "0",
    val attachType: String? = null,
    val createdBy: Int = -1,
    val hashTags: List<String>? = null,
    val youtubeID: String? = null,
    val hudlID: String? = null,
    val urlPhoto: String? = null,
    val proConType: Int? = null,
    val collegeName: String? = null,
    val videoIsClickable: Boolean? = null,
    val rating: String? = null,
)
