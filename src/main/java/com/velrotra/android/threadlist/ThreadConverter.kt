package com.velrotra.android.threadlist

import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.thread.mapper.DateFormatter
import com.velrotra.android.thread.mapper.TextTruncator
import com.velrotra.android.thread.mapper.UrlResolver
import com.velrotra.android.ui.main.thread.listthread.ThreadItem
import com.velrotra.android.vo.response.ThreadResponse

/**
 * Maps ThreadResponse pages to ThreadItem rows. A missing first attachment leaves the media fields
 * null and the size fields 0.
 */
class ThreadConverter(
    private val dateThread: DateFormatter,
    private val avatarFromPathModel: UrlResolver,
    private val truncate: TextTruncator
)  : PageSource<ThreadResponse, List<Item>> {
    /**
     * createdAt is parsed with an explicit pattern, so a value like "2000-01-31 13:05:00" is
     * expected.
     */
    private fun formatDate(input: String?): String {
        return dateThread.formatDate(input.orEmpty(), "yyyy-MM-dd HH:mm:ss")
    }

    /**
     * Keeps the PageSource default footer.
     */
    override fun getFooter(): Item? = super.getFooter()
    override fun transform(response: ThreadResponse): List<Item> {
        return response.data.orEmpty().map { item ->
            val attach = item.attachs?.firstOrNull()
            ThreadItem(
                id = item.ID,
                sport = item.sportID,
                avatar = avatarFromPathModel.resolve(item.avatarURL),
                localTime = formatDate(item.createdAt),
                display = item.displayName,
                thumbUrl = attach?.urlThumb,
                post = truncate.truncate(item.post),
                comment = item.numberComment.toString(),
                like = item.numberLike.toString(),
                type = attach?.type,
                authorId = item.createdBy,
                hashtags = item.hashtags,
                youtubeId = attach?.youtubeID,
                videoId = attach?.hudlID,
                urlHero = attach?.attachementURL,
                proCon = item.proCon,
                sportName = "${item.collegeName}${if (item.sportName == null) "" else ("-" + item.sportName)}",
                viewType = 1,
                tag = null,
                userType = item.userType,
                userTypeID = item.userTypeID,
                displayWidth = -1,
                displayHeight = -1,
                liked = item.liked == true,
                profileIsClickable = item.profileIsClickable == true,
                origWidth  = attach?.origWidth ?: 0,
                origHeight = attach?.origHeight ?: 0
            )
        }
    }
}
