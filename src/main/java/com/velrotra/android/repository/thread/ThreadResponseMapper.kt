/*
 * Acts as a PageSource that turns a ThreadResponse into list rows. transform walks the response
 * data, skips null threads and returns an empty list when data is null. It fills each ThreadItem
 * from the thread, its first attachment and its mentions. Formatting is delegated to the injected
 * date formatter, URL resolver and truncator. getSentinelKey, getFooter and extractItems return
 * fixed values that never depend on the response.
 */
package com.velrotra.android.repository.thread

import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.thread.mapper.DateFormatter
import com.velrotra.android.thread.mapper.TextTruncator
import com.velrotra.android.thread.mapper.UrlResolver
import com.velrotra.android.ui.main.thread.listthread.ThreadItem
import com.velrotra.android.ui.schoolsportdetail.repository.procon.ProConItem
import com.velrotra.android.vo.response.ThreadResponse
import com.velrotra.android.widget.autocomplete.suggest.MentionRange

class ThreadResponseMapper(
    private val dateThread: DateFormatter,
    private val avatarFromPathModel: UrlResolver, private val truncate: TextTruncator
) :
    PageSource<ThreadResponse, List<Item>> {

    /**
     * Content items built in transform also carry key 1, while the footer uses key -1.
     */
    override fun getSentinelKey(): Int = 1

    override fun getFooter(): Item {
        return ThreadItem(key = -1)
    }

    /**
     * The response is not read: the result always holds exactly one new ProConItem.
     */
    override fun extractItems(response: ThreadResponse): List<Item> {
        val proCons = ArrayList<Item>(1)
        proCons.add(ProConItem())
        return proCons
    }

    /**
     * A null date reaches the formatter as an empty string, together with this fixed pattern.
     */
    private fun formatDate(date: String?) =
        dateThread.formatDate(date ?: "", "yyyy-MM-dd HH:mm:ss")

    /** map the incoming response object into a list of our model */
    override fun transform(response: ThreadResponse): List<Item> =
        response.data?.let { data ->
            data.filterNotNull().fold(ArrayList<Item>(10)) { threadList, thread ->

                val attachment = thread.attachs?.takeIf { it.isNotEmpty() }?.firstOrNull()
                // Missing values fall back to defaults: id and fromUserId become -1, likeCount 0
                // and the image size 0 by 0. isLiked and profileIsClickable are true only for an
                // explicit true. program joins college and sport with a dash, so "State" and
                // "Soccer" give "State-Soccer", and a null sport gives "State".
                threadList.apply {
                    add(
                        ThreadItem(
                            id = thread.ID ?: -1,
                            sportId = thread.sportID,
                            avatarUrl = avatarFromPathModel.resolve(thread.avatarURL),
                            authorName = thread.displayName,
                            createdDate = formatDate(thread.lastChangedDate),
                            thumbnailUrl = attachment?.urlThumb,
                            title = truncate.truncate(thread.post),
                            likeCount = thread.numberLike ?: 0,
                            commentCount = thread.numberComment,
                            imageUrl = attachment?.type,
                            fromUserId = thread.createdBy ?: -1,
                            tags = thread.hashtags,
                            youtubeId = attachment?.youtubeID,
                            hudlId = attachment?.hudlID,
                            proCon = thread.proCon,
                            program = "${thread.collegeName}${thread.sportName?.let { "-$it" } ?: ""}",
                            key = 1,
                            userType = thread.userType,
                            userTypeId = thread.userTypeID,
                            hslUrl = attachment?.attachementURL,
                            isLiked = thread.liked == true,
                            profileIsClickable = thread.profileIsClickable == true,
                            imgOriginalWidth = attachment?.origWidth ?: 0,
                            imgOriginalHeight = attachment?.origHeight ?: 0,
                            participants = thread.mentions?.fold(ArrayList(10)) { mentions, mention ->
                                mentions.add(
                                    MentionRange(
                                        start = mention.offset ?: 0,
                                        end = (mention.offset ?: 0) + (mention.length ?: 0),
                                        id = mention.entity?.id
                                    )
                                )
                                // Returning the list keeps the fold accumulating. Each range runs
                                // from offset to offset plus length, with null parts read as 0, so
                                // offset 4 and length 6 give 4 to 10. A null mentions list leaves
                                // participants null.
                                mentions
                            }

                        )
                    )
                }
            }
        } ?: ArrayList()
}
