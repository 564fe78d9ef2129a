/*
 * Turns a ThreadResponse page into ThreadItem rows for a paged thread list, as the PageSource that
 * ThreadPositionalDataSource calls on each successful response. Dates are formatted with an
 * explicit pattern, avatar paths are resolved and post text is truncated by the injected helpers.
 * Only the first attachment of each thread fills the media fields. The footer comes from the
 * PageSource default.
 */
package com.velrotra.android.threadlist

import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.thread.mapper.DateFormatter
import com.velrotra.android.thread.mapper.TextTruncator
import com.velrotra.android.thread.mapper.UrlResolver
import com.velrotra.android.ui.main.thread.listthread.ThreadItem
import com.velrotra.android.vo.response.ThreadResponse

class ThreadConverter(
    private val dateThread: DateFormatter,
    private val avatarFromPathModel: UrlResolver,
    private val truncate: TextTruncator
)  : PageSource<ThreadResponse, List<Item>> {
    /**
     * Passes an explicit date pattern along with the value, and a null date becomes an empty
     * string.
     */
    private fun formatDate(input: String?): String {
        return dateThread.formatDate(input.orEmpty(), "yyyy-MM-dd HH:mm:ss")
    }

    /**
     * There is no footer of its own; the PageSource default is used.
     */
    override fun getFooter(): Item? = super.getFooter()
    override fun transform(response: ThreadResponse): List<Item> {
        // A null data list gives an empty result, and null threads are dropped, so there can be
        // fewer rows than entries.
        return response.data.orEmpty().filterNotNull().map { item ->
            val attach = item.attachs?.firstOrNull()
            // program joins college and sport with a dash only when sportName is present: "X" and
            // "Y" give "X-Y", while a null sport gives just "X". The video URL comes from
            // attachementURL, and missing counts or flags default to 0, -1 or false.
            ThreadItem(
                id = item.ID,
                sportId = item.sportID,
                avatarUrl = avatarFromPathModel.resolve(item.avatarURL),
                createdDate = formatDate(item.createdAt),
                authorName = item.displayName,
                thumbnailUrl = attach?.urlThumb,
                title = truncate.truncate(item.post),
                commentCount = item.numberComment,
                likeCount = item.numberLike ?: 0,
                imageUrl = attach?.type,
                fromUserId = item.createdBy ?: -1,
                tags = item.hashtags,
                youtubeId = attach?.youtubeID,
                hudlId = attach?.hudlID,
                hslUrl = attach?.attachementURL,
                proCon = item.proCon,
                program = "${item.collegeName}${if (item.sportName == null) "" else ("-" + item.sportName)}",
                key = 1,
                userType = item.userType,
                userTypeId = item.userTypeID,
                isLiked = item.liked == true,
                profileIsClickable = item.profileIsClickable == true,
                imgOriginalWidth = attach?.origWidth ?: 0,
                imgOriginalHeight = attach?.origHeight ?: 0
            )
        }
    }
}
