/*
 * Turns one page of a member's posts into ThreadItem rows for a paged list, as the PageSource a
 * paged resource calls to shape each response. Dates, avatar paths and post text go through the
 * injected formatter, resolver and truncator. Only the first attachment of each post feeds the
 * media fields. It also supplies a footer row and a sentinel key of 1.
 */
package com.velrotra.android.postofmem

import android.content.Context
import com.velrotra.android.R
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.thread.mapper.DateFormatter
import com.velrotra.android.thread.mapper.TextTruncator
import com.velrotra.android.thread.mapper.UrlResolver
import com.velrotra.android.ui.main.thread.listthread.ThreadItem
import com.velrotra.android.vo.response.PostOfMemResponse
import com.velrotra.android.widget.autocomplete.suggest.MentionRange

/**
 * The context is used only to read the two profile label strings in transform.
 */
class PostOfMemConverter(
    private val pathAvatar: UrlResolver,
    private val dateThread: DateFormatter,
    private val truncate: TextTruncator,
    private val context: Context
) : PageSource<PostOfMemResponse, List<Item>> {

    /**
     * A null date becomes an empty string before formatting, so the formatter is always given a
     * non-null value.
     */
    private fun formatDate(input: String?): String {
        return dateThread.formatDate(input.orEmpty())
    }

    override fun getSentinelKey(): Int {
        return 1
    }

    /**
     * The footer is a ThreadItem with a null id and key 0, while every post row from transform
     * gets key 1.
     */
    override fun getFooter(): Item? {
        return ThreadItem(id = null, key = 0)
    }

    override fun transform(response: PostOfMemResponse): List<Item> {
        // Both labels are read once per response, not once per post.
        val adminString = context.getString(R.string.member_profile_admin)
        val adminOriginalString = context.getString(R.string.member_profile_supper_user)

        // A null data list yields an empty result; otherwise there is one row per post, in
        // response order.
        return response.data.orEmpty().map { item ->
            val attach = item.attachs?.firstOrNull()
            // Show the admin label in place of the super-user label
            val authorString = item.author?.replace(adminOriginalString, adminString)
            // Prefers url and falls back to origUrl. With no attachment, or both values null,
            // hslUrl is null.
            val photoUrl = attach?.url ?: attach?.origUrl
            // Missing numbers get fixed defaults: likeCount 0, createdBy -1, image size 0. A null
            // liked or profileIsClickable counts as false. Each mention becomes a range from
            // offset to offset plus length, with a missing part taken as 0; offset 5 and length 3
            // give 5 to 8.
            ThreadItem(
                id = item.iD,
                sportId = item.sportID,
                avatarUrl = pathAvatar.resolve(item.avatarURL),
                createdDate = formatDate(item.lastChangedDate),
                authorName = authorString,
                thumbnailUrl = attach?.urlThumb,
                title = truncate.truncate(item.post),
                commentCount = item.numberComment,
                likeCount = item.numberLike ?: 0,
                imageUrl = attach?.type,
                fromUserId = item.createdBy ?: -1,
                tags = item.hashtags,
                youtubeId = attach?.youtubeID,
                hslUrl = photoUrl,
                proCon = item.proCon,
                program = "${item.collegeName}-${item.sportName}",
                key = 1,
                targetId = null,
                hudlId = attach?.hudlID,
                userType = item.userType,
                userTypeId = item.userTypeID,
                myId = -1,
                myUserType = -1,
                isLiked = item.liked == true,
                profileIsClickable = item.profileIsClickable == true,
                imgOriginalWidth = attach?.origWidth ?: 0,
                imgOriginalHeight = attach?.origHeight ?: 0,
                participants = item.mentions?.map {  mem ->
                    MentionRange(
                        start = mem.offset ?: 0,
                        end = (mem.offset ?: 0).plus(mem.length ?: 0),
                        id = mem.entity?.id
                    )
                }
            )
        }
    }
}
