/*
 * Maps one page of hashtag search results into list rows for the pager. transform turns each
 * response entry into a ThreadItem with key 1, getFooter gives a ThreadItem with key 0, and
 * getSentinelKey returns a fixed value. Dates, avatar paths and post text go through the injected
 * formatter, resolver and truncator. The context supplies the two label strings used to rewrite
 * author names.
 */
package com.velrotra.android.hashtag

import android.content.Context
import com.velrotra.android.R
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.thread.mapper.DateFormatter
import com.velrotra.android.thread.mapper.TextTruncator
import com.velrotra.android.thread.mapper.UrlResolver
import com.velrotra.android.ui.main.thread.listthread.ThreadItem
import com.velrotra.android.vo.response.HashTagResponse

class HashTagItemMapper(private val dateThread: DateFormatter, private val avatarFromPathModel: UrlResolver,
                        private val truncate: TextTruncator,
                        private val context: Context) : PageSource<HashTagResponse, List<Item>> {
    override fun transform(response: HashTagResponse): List<Item> {
        // Wherever this label appears in a display name, it is replaced by the next string, so the
        // admin label shows as the super-user label.
        val velroTraAdmin = context.getString(R.string.member_profile_admin)
        val supperUser = context.getString(R.string.member_profile_supper_user)
        val dataItems = response.data
        return mutableListOf<Item>().apply {
            // A null data list gives an empty result; otherwise rows keep the response order. A
            // null like count becomes 0. A created-by id that is null or not numeric becomes -1.
            // The program field joins college and sport with a dash: college A and sport B give
            // A-B, and a null sport gives just A.
            dataItems?.forEach {
                // This is the first attachment, or null when the list is null or empty. Its fields
                // fill the thumbnail, video ids, stream url (url, else origUrl) and image size,
                // which falls back to 0.
                val attach = it.attachs?.takeIf { attach ->
                    attach.isNotEmpty()
                }?.let {
                    it.firstOrNull()
                }
                // Arguments without a name are passed in their constructor position
                add(ThreadItem(id = it.iD, sportId = it.sportID,
                        avatarUrl = avatarFromPathModel.resolve(it.avatarURL),
                        authorName = it.displayName?.replace(velroTraAdmin, supperUser),
                        createdDate = formatDate(it.lastChangedDate),
                        thumbnailUrl = attach?.urlThumb,
                        title = truncate.truncate(it.post),
                        commentCount = it.numberComment,
                        likeCount = it.numberLike ?: 0, imageUrl = it.attachs?.firstOrNull()?.type,
                        fromUserId = it.createdBy?.toIntOrNull() ?: -1,
                        tags = it.hashtags?.filterNotNull(),
                        youtubeId = attach?.youtubeID,
                        hudlId = attach?.hudlID,
                        hslUrl = attach?.url ?: attach?.origUrl,
                        proCon = it.proCon,
                        program = "${it.collegeName}${it.sportName.let { sport ->
                            if (sport == null) {
                                ""
                            } else {
                                "-$sport"
                            }
                        }}", key = 1,
                        userType = it.userType, userTypeId = it.userTypeID, myId = -1, myUserType = -1,
                        isLiked = it.liked == true, profileIsClickable = it.profileIsClickable == true,
                        imgOriginalWidth = attach?.origWidth ?: 0, imgOriginalHeight = attach?.origHeight ?: 0))
            }
        }

    }

    override fun getFooter(): Item {
        return ThreadItem(key = 0)
    }

    override fun getSentinelKey(): Int {
        return 5
    }

    private fun formatDate(date: String?): String {
        // A null date reaches the formatter as an empty string.
        return dateThread.formatDate(date ?: "")
    }

}
