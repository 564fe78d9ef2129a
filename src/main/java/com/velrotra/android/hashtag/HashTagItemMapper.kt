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
    /**
     * Null data gives an empty list, and each response item maps to one ThreadItem with viewType
     * 1.
     */
    override fun transform(response: HashTagResponse): List<Item> {
        val velroTraAdmin = context.getString(R.string.member_profile_admin)
        val supperUser = context.getString(R.string.member_profile_supper_user)
        val dataItems = response.data
        // In each row, the admin label in displayName is replaced with the super-user label, and
        // profileId is -1 when createdBy is not an integer. College gets "-sport" appended only
        // when sportName is non-null, and width and height are 0 without an attachment.
        return mutableListOf<Item>().apply {
            dataItems?.forEach {
                // An empty or null attachment list yields a null attach.
                val attach = it.attachs?.takeIf { attach ->
                    attach.isNotEmpty()
                }?.let {
                    it.firstOrNull()
                }
                // Arguments without a name are passed in their constructor position
                add(ThreadItem(id = it.iD, sportId = it.sportID,
                        avatarUrl = avatarFromPathModel.resolve(it.avatarURL),
                        displayName = it.displayName?.replace(velroTraAdmin, supperUser),
                        time = formatDate(it.lastChangedDate),
                        thumb = attach?.urlThumb,
                        content = truncate.truncate(it.post),
                        comment = "${it.numberComment}",
                        reaction = "${it.numberLike}", type = it.attachs?.firstOrNull()?.type,
                        profileId = it.createdBy?.toIntOrNull() ?: -1,
                        hashTags = it.hashtags,
                        youtubeId = attach?.youtubeID,
                        hudlId = attach?.hudlID,
                        urlYoutube = attach?.url ?: attach?.origUrl,
                        proCon = it.proCon,
                        college = "${it.collegeName}${it.sportName.let { sport ->
                            if (sport == null) {
                                ""
                            } else {
                                "-$sport"
                            }
                        }}", viewType = 1, null,
                        userType = it.userType, userTypeId = it.userTypeID, -1, -1,
                        isLiked = it.liked == true, clickable = it.profileIsClickable == true,
                        width = attach?.origWidth ?: 0, height = attach?.origHeight ?: 0))
            }
        }

    }

    /**
     * Placeholders use viewType 0, which keeps them apart from data rows with viewType 1.
     */
    override fun createPlaceholderItem(): Item {
        return ThreadItem(viewType = 0)
    }

    override fun getSentinelKey(): Int {
        return 5
    }

    /**
     * A null date is formatted as an empty string.
     */
    private fun formatDate(date: String?): String {
        return dateThread.formatDate(date ?: "")
    }

}
