/*
 * Converts a page of team profile posts into ThreadItem rows for a paged list. transform maps each
 * entry of the response's data through toListItems. Media fields come from the first attachment
 * only, and the avatar, date and shortened title come from the injected helpers. A null data list
 * gives an empty page. Regular rows carry key 1, matching getSentinelKey, while the footer row
 * carries key 0.
 */
package com.velrotra.android.h.threadlist

import android.content.Context
import com.velrotra.android.R
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.thread.mapper.DateFormatter
import com.velrotra.android.thread.mapper.TextTruncator
import com.velrotra.android.thread.mapper.UrlResolver
import com.velrotra.android.ui.main.thread.listthread.ThreadItem
import com.velrotra.android.vo.response.VideosTeamProfileResponse

class ThreadListMapper(private val dateThread: DateFormatter,
                       private val avatarFromPathModel: UrlResolver,
                       private val truncate: TextTruncator,
                       private val context: Context)
    : PageSource<VideosTeamProfileResponse, List<Item>> {

    override fun getSentinelKey(): Int = 1

    override fun getFooter(): Item = ThreadItem(key = 0)

    override fun transform(response: VideosTeamProfileResponse): List<Item> = response.toListItems()

    private fun VideosTeamProfileResponse.toListItems(): List<ThreadItem> {
        val admin = context.getString(R.string.member_profile_admin)
        // The author name has the super-user label text replaced by the admin label, both taken
        // from localized strings.
        val supperUser = context.getString(R.string.member_profile_supper_user)

        return data?.map { response ->

            val firstAttach = if (response.attachs?.isNotEmpty() == true) response.attachs.first() else null

            // The playback URL prefers the attachment's url and falls back to origUrl, and both
            // are null when there is no attachment.
            val attach = firstAttach?.url ?: firstAttach?.origUrl

            // Missing counts, ids and flags default to 0, -1 or false. program joins college and
            // sport with a hyphen: "Tech" and "Soccer" give "Tech-Soccer", and a null sport gives
            // just "Tech".
            ThreadItem(
                id = response.ID,
                sportId = response.sportID,
                avatarUrl = avatarFromPathModel.resolve(response.avatarURL),
                authorName = response.displayName?.replace(supperUser, admin),
                createdDate = formatDate(response.lastChangedDate),
                thumbnailUrl = firstAttach?.urlThumb,
                title = truncate.truncate(response.post),
                commentCount = response.numberComment,
                likeCount = response.numberLike ?: 0,
                imageUrl = firstAttach?.type,
                fromUserId = response.createdBy ?: -1,
                tags = response.hashtags,
                youtubeId = firstAttach?.youtubeID,
                hudlId = firstAttach?.hudlID,
                hslUrl = attach,
                proCon = response.proCon,
                program = "${response.collegeName}${response.sportName?.let { "-$it" }.orEmpty()}",
                key = 1,
                userType = response.userType,
                userTypeId = response.userTypeID,
                isLiked = response.liked ?: false,
                profileIsClickable = response.profileIsClickable ?: false,
                imgOriginalWidth = firstAttach?.origWidth ?: 0,
                imgOriginalHeight = firstAttach?.origHeight ?: 0
            )
        } ?: ArrayList()
    }

    /**
     * A null date is passed on as an empty string.
     */
    private fun formatDate(str: String?): String? = dateThread.formatDate(str.orEmpty())

}
