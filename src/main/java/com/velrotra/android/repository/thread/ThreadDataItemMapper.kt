/*
 * Maps one thread response row to the list item shown on the thread screens. The post text is
 * shortened and the change date is reformatted, with a fallback. Only the first attachment
 * supplies the thumbnail, type, video ids and photo URL.
 */
package com.velrotra.android.repository.thread

import com.velrotra.android.ui.main.thread.listthread.ThreadDataItem
import com.velrotra.android.util.parseDateTime
import com.velrotra.android.vo.response.ThreadDataItemRes

fun ThreadDataItemRes.toThreadDataItem(): ThreadDataItem {
    val hasNoPost = post.isNullOrEmpty()

    val pPost = if (hasNoPost) {
        ""
    } else {
        val maxLength = 100
        // A post longer than 100 characters keeps indices 0 to 99 plus an ellipsis, so a
        // 150-character post becomes 103 characters.
        if (post!!.length > maxLength) {
            "${post.slice(IntRange(0, 99))}..."
        } else {
            post
        }
    }

    return ThreadDataItem(
        id = ID,
        sportID = sportID,
        avatarURL = avatarURL,
        displayName = displayName,
        lastChangedDate = try {
            // yyyy-MM-dd HH:mm:ss is shown as MM/dd/yy; a null parse gives null, while a thrown
            // exception falls back to the text before the first space.
            lastChangedDate?.let { dateStr ->
                dateStr.parseDateTime("yyyy-MM-dd HH:mm:ss")?.toString("MM/dd/yy")
            }
        } catch (e: Exception) {
            // Fall back to the date part of the raw value
            lastChangedDate?.split(" ")?.firstOrNull()
        },
        attachThumbnailUrl = attachs?.firstOrNull()?.urlThumb,
        post = pPost,
        numOfComments = numberComment.toString(),
        numOfLikes = numberLike.toString(),
        attachType = attachs?.firstOrNull()?.type,
        createdBy = createdBy ?: -1,
        hashTags = hashtags,
        youtubeID = attachs?.firstOrNull()?.youtubeID,
        hudlID = attachs?.firstOrNull()?.hudlID,
        urlPhoto = attachs?.firstOrNull()?.attachementURL,
        proConType = userTypeID,
        collegeName = collegeName + (if (sportName != null) "-${sportName}" else ""),
        videoIsClickable = profileIsClickable,
        rating = proCon
    )
}
