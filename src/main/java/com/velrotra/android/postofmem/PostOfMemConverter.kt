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
 * Turns one page of a member's posts into ThreadItem rows for the shared thread list.
 */
class PostOfMemConverter(
    private val pathAvatar: UrlResolver,
    private val dateThread: DateFormatter,
    private val truncate: TextTruncator,
    private val context: Context
) : PageSource<PostOfMemResponse, List<Item>> {

    /**
     * A null date is formatted as an empty string.
     */
    private fun formatDate(input: String?): String {
        return dateThread.formatDate(input.orEmpty())
    }

    override fun getSentinelKey(): Int {
        return 1
    }

    override fun getFooter(): Item? {
        // The footer has a null id and viewType 0, while post rows use viewType 1.
        return ThreadItem(id = null, viewType = 0)
    }

    override fun transform(response: PostOfMemResponse): List<Item> {
        // Both labels are looked up once per page, not once per post.
        val adminString = context.getString(R.string.member_profile_admin)
        val adminOriginalString = context.getString(R.string.member_profile_supper_user)

        // A null data list yields an empty page.
        return response.data.orEmpty().map { item ->
            val attach = item.attachs?.firstOrNull()
            // Show the admin label in place of the super-user label
            val authorString = item.author?.replace(adminOriginalString, adminString)
            // Prefer url and fall back to origUrl when url is null.
            val photoUrl = attach?.url ?: attach?.origUrl
            ThreadItem(
                id = item.ID,
                sport = item.sportID,
                avatar = pathAvatar.resolve(item.avatarURL),
                localTime = formatDate(item.lastChangedDate),
                display = authorString,
                thumbUrl = attach?.urlThumb,
                post = truncate.truncate(item.post),
                comment = item.numberComment.toString(),
                like = item.numberLike.toString(),
                type = attach?.type,
                authorId = item.createdBy ?: -1,
                hashtags = item.hashtags,
                youtubeId = attach?.youtubeID,
                urlHero = photoUrl,
                proCon = item.proCon,
                sportName = "${item.collegeName}-${item.sportName}",
                viewType = 1,
                tag = null,
                videoId = attach?.hudlID,
                userType = item.userType,
                userTypeID = item.userTypeID,
                displayWidth = -1,
                displayHeight = -1,
                liked = item.liked == true,
                profileIsClickable = item.profileIsClickable == true,
                origWidth = attach?.origWidth ?: 0,
                origHeight = attach?.origHeight ?: 0,
                mentions = item.mentions?.map {  mem ->
                    MentionRange(
                        from = mem.offset ?: 0,
                        to = (mem.offset ?: 0).plus(mem.length ?: 0),
                        memberId = mem.entity?.id
                    )
                }
            )
        }
    }
}
