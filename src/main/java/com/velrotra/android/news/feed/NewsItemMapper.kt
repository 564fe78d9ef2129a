/*
 * Turns a page of news responses into list items for the pager. transform maps each
 * DataNewsItemRes in the response's data to a NewsDataItem. Date text goes through the
 * DateFormatter, content goes through the TextTruncator, and media fields come from the first
 * attachment. getSentinelKey and getFooter supply the resource id and the default item that the
 * PageSource contract asks for.
 */
package com.velrotra.android.news.feed

import com.velrotra.android.R
import com.velrotra.android.thread.mapper.DateFormatter
import com.velrotra.android.thread.mapper.TextTruncator
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.ui.main.news.list.NewsDataItem
import com.velrotra.android.vo.response.DataNewsItemRes
import com.velrotra.android.vo.response.NewsResponse

class NewsItemMapper constructor(
    private val dateFormatter: DateFormatter,
    private val truncator: TextTruncator
) : PageSource<NewsResponse, List<Item>> {
    override fun getSentinelKey() = R.id.newsItem

    /**
     * A null data list gives an empty list, so callers get a list in every case.
     */
    override fun transform(response: NewsResponse) = response.data
        ?.map { it.toNewsDataItem() }
        ?: arrayListOf()

    private fun DataNewsItemRes.toNewsDataItem(): NewsDataItem {
        // First attachment, or null when the news has an empty attachment list
        val attachsInOneNews = if (attachs?.isEmpty() == true) null else attachs?.first()

        // Fields taken from the attachment are null when attachs is null or empty. liked is true
        // only for an explicit true, and a missing or non-numeric iD such as "abc" becomes id 0.
        return NewsDataItem(
            id = iD?.toIntOrNull() ?: 0,
            titleText = createdAt.date(),
            descriptionText = attachsInOneNews?.urlThumb,
            dateTime = truncator.truncate(content),
            thumbUrl = numberComment.toString(),
            numLike = numberLike.toString(),
            numComment = attachsInOneNews?.type,
            tagList = hashtags,
            url = attachsInOneNews?.youtubeID,
            content = attachsInOneNews?.hudlID,
            link = attachsInOneNews?.url,
            hashTag = title,
            liked = liked == true,
            categoryId = attachsInOneNews?.origWidth,
            viewCount = attachsInOneNews?.origHeight
        )
    }

    /**
     * A null date string is passed to formatDate as an empty string.
     */
    private fun String?.date() = dateFormatter.formatDate(this.orEmpty())

    override fun getFooter() = NewsDataItem()
}
