/*
 * Turns a page of followed posts into list rows for the paging layer, with a loading row as the
 * footer. For each post, transform builds a ThreadItem from the post's own fields, its first
 * attachment and its mention list. It also stamps every row with the signed-in user's id and type,
 * read once per page from the model cache.
 */
package com.velrotra.android.postfollow

import android.content.Context
import com.velrotra.android.R
import com.velrotra.android.thread.mapper.DateFormatter
import com.velrotra.android.thread.mapper.TextTruncator
import com.velrotra.android.thread.mapper.UrlResolver
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.ui.main.thread.listthread.ThreadItem
import com.velrotra.android.vo.entity.UserEntity
import com.velrotra.android.vo.response.PostIFollowResponse
import com.velrotra.android.widget.autocomplete.suggest.MentionRange

class PostFollowMapper(
    private val dateThread: DateFormatter,
    private val avatarPath: UrlResolver,
    private val cache: ModelCache<CacheEntity>,
    private val truncate: TextTruncator,
    private val context: Context
) : PageSource<PostIFollowResponse, List<Item>> {
    override fun getSentinelKey(): Int = 1

    // Loading row shown at the end of the list
    override fun getFooter(): Item = ThreadItem(key = R.id.loadingItem)

    /**
     * A missing date is passed on as an empty string, so the formatter never receives null.
     */
    private fun formatDate(strDate: String?): String {
        return dateThread.formatDate(strDate ?: "")
    }

    override fun transform(response: PostIFollowResponse): List<Item> {
        val admin = context.getString(R.string.member_profile_admin)
        val supperUser = context.getString(R.string.member_profile_supper_user)
        // With no cached UserEntity, both myId and myUserType fall back to -1 on every row of the
        // page.
        val user = cache[UserEntity::class] as? UserEntity

        val item = user?.userID ?: -1
        val userType: Int = user?.userType ?: -1

        // Null entries in the data are dropped, and a response with no data at all gives an empty
        // list rather than null.
        return response.data?.filterNotNull()?.map {
            val attach = it.attachs?.firstOrNull()
            // The program gets a " - " prefix only when present, so college "X" with program "Y"
            // becomes "X - Y", and "X" stays alone when the program is empty.
            val program = if (it.program.isNullOrEmpty()) "" else " - " + it.program
            // The author name has the localized super-user label replaced by the admin label.
            // hslUrl falls back to origUrl when the attachment has no url. Each mention becomes a
            // start–end range: offset 4 and length 6 give 4..10, and a missing offset or length
            // counts as 0.
            ThreadItem(
                id = it.ID,
                sportId = it.sportID,
                avatarUrl = avatarPath.resolve(it.avatarURL),
                authorName = it.author?.replace(supperUser, admin),
                thumbnailUrl = it.attachs?.firstOrNull()?.urlThumb,
                createdDate = formatDate(it.createdAt),
                title = truncate.truncate(it.post),
                commentCount = it.numberComment,
                likeCount = it.numberLike ?: 0,
                imageUrl = attach?.type,
                youtubeId = attach?.youtubeID,
                hudlId = attach?.hudlID,
                hslUrl = attach?.url ?: attach?.origUrl,
                isLiked = it.liked == true,
                proCon = it.proCon,
                program = it.collegeName + program,
                userType = it.userType,
                userTypeId = it.userTypeID,
                myUserType = userType,
                fromUserId = it.createdBy ?: -1,
                myId = item,
                key = 1,
                profileIsClickable = it.profileIsClickable == true,
                tags = it.hashtags,
                imgOriginalWidth = attach?.origWidth ?: 0,
                imgOriginalHeight = attach?.origHeight ?: 0,
                participants = it.mentions?.map { m ->
                    MentionRange(
                        m.offset ?: 0,
                        (m.offset ?: 0) + (m.length ?: 0),
                        m.entity?.id
                    )
                }
            )
        } ?: ArrayList()
    }
}
